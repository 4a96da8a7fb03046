/*
 * Renders a throwable's full stack trace, including its message, into a string through a
 * StringWriter. The bare message is returned only if flushing throws an IOException.
 */
package com.cyvotia.app194765.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class StackTraces {
    public static final String getStackTraceString(final Throwable t) {

        String result = t.getMessage();
        Writer buf = new StringWriter();
        PrintWriter pr = new PrintWriter(buf, true);
        t.printStackTrace(pr);
        try {
            pr.flush();
            buf.flush();
            result = buf.toString();
        } catch (IOException e) {
            // Continue to use the message
        }

        return result;
    }
}
