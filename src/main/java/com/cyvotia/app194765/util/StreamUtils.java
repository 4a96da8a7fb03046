package com.cyvotia.app194765.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility methods to read data from InputStreams.
 */
public final class StreamUtils {
    /**
     * Reads and returns the entire stream, treating it as a string of the given encoding.
     *
     * @param encoding e.g. "UTF-8" for the UTF-8 encoding.
     */
    public static final String readString(final InputStream input, final String encoding) throws IOException {
        String result;
        if (input != null) {
            StringBuilder buf = new StringBuilder();
            // The reader is not closed here, so the caller still owns and closes the stream.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, encoding));
            while (true) {
                String nextLine = reader.readLine();
                if (nextLine == null) {
                    break;
                }
                // readLine drops "\n" and "\r\n" alike, so "a\r\nb" becomes "a\nb\n". A missing
                // final newline is added.
                buf.append(nextLine).append("\n");
            }
            result = buf.toString();
        } else {
            // Null input gives an empty string, unlike readLines, which returns null.
            result = "";
        }
        return result;
    }

    /**
     * Reads the stream as text assuming UTF-8 encoding, and returns the lines including newlines.
     */
    public static final String[] readLines(final InputStream input) throws IOException {
        String[] result;
        if (input != null) {
            List<String> lines = new LinkedList<String>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            while (true) {
                String nextLine = reader.readLine();
                if (nextLine == null) {
                    break;
                }
                // Each element keeps its "\n", so joining the array gives the same text as
                // readString.
                lines.add(nextLine + "\n");
            }
            result = lines.toArray(new String[lines.size()]);
        } else {
            // Null input yields null, not an empty array.
            result = null;
        }
        return result;
    }
}
