/*
 * Downloads the resource a CacheKey names into a file and then parses it. Subclasses fill in this
 * template with createResult, getFile and parse. load takes the status from the Downloader. If
 * that status fails the bit check, load deletes the file and returns. Otherwise it reopens the
 * file, hands it to parse and turns parse failures into result codes. Each call builds a fresh
 * result, so loads share no result state.
 */
package com.cyvotia.app194765.core;

import android.content.Context;

import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.loader.Downloader;
import com.cyvotia.app194765.logging.LoggerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public abstract class ResourceLoader {

    private Downloader downloader;

    public ResourceLoader(Downloader downloader) {
        this.downloader = downloader;
    }

    public abstract HasStatus createResult();


    /**
     * Called only after a download that passed the bit check; any exception it throws is caught by
     * load and turned into a result code.
     */
    public abstract void parse(HasStatus result, CacheKey key, InputStream stream) throws IOException, ParserConfigurationException, SAXException;

    public abstract File getFile(Context context, CacheKey key);

    public final HasStatus load(Context context, CacheKey key, StatusListener listener) {
        String url = key.getUrl();
        HasStatus result = createResult();
        File file = getFile(context, key);
        OutputStream out = null;

        try {
            LoggerModule.getLogger().debug("Writing data to " + file.getAbsolutePath());
            // Opening the stream replaces any earlier copy of the file. If it can't be opened, the
            // status becomes an IO error.
            out = new FileOutputStream(file);
            result.setStatus(downloader.download(url, out, listener));
        } catch (FileNotFoundException fnf) {
            ErrorReporter.reportError(fnf);
            result.setStatus(ResultCodes.RESULT_FAIL_IO_ERROR);
        } finally {
            try {
                // A close failure is reported but leaves the status unchanged.
                if (out != null) out.close();
            } catch (IOException e) {
                ErrorReporter.reportError(e);
            }
        }
        // parse only when the 0x10000000 bit is clear and the 0x01000000 bit is set
        if ((result.getStatus() & 0x11000000) != 0x01000000) {
            LoggerModule.getLogger().warning("Removing file due to error");
            if (file.exists()) {
                file.delete();
            }
            return result;
        }

        InputStream in = null;
        try {
            in = new FileInputStream(file);
            parse(result, key, in);
        } catch (SAXException saxe) {
            result.setStatus(ResultCodes.RESULT_FAIL_BAD_FEED);
            ErrorReporter.reportError(saxe);
        } catch (DOMException dome) {
            result.setStatus(ResultCodes.RESULT_FAIL_BAD_FEED);
            ErrorReporter.reportError(dome);
        } catch (ParserConfigurationException pce) {
            result.setStatus(ResultCodes.RESULT_FAIL_INTERNAL_ERROR);
            ErrorReporter.reportError(pce);
        } catch (Exception connectionException) {
            ErrorReporter.logError("Connection failure " + key.getUrl(), connectionException);
            result.setStatus(ResultCodes.RESULT_FAIL_IO_ERROR);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                ErrorReporter.reportError(e);
            }
        }

        return result;
    }
}
