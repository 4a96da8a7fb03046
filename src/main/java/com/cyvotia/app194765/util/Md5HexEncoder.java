package com.cyvotia.app194765.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.cyvotia.app194765.error.ErrorReporter;

/**
 * A thread-safe utility to MD5 hash text content.
 */
public final class Md5HexEncoder {
    /**
     * Returns MD5 hash of the given text as a hex string.
     */
    public static final String md5Hex(String text) {
        // Stays empty if MD5 is unavailable, unlike Md5Hasher, which returns the text.
        String md5 = "";

        MessageDigest md = null;
        try {
            // A fresh digest per call, so no digest state is shared between calls.
            md = MessageDigest.getInstance("MD5");

            md.update(text.getBytes());
            // Returns the digest
            byte[] bytes = md.digest();

            // Creates the hex encoded byte[] as a String
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns the signed byte into 0..255, e.g. -1 gives "ff", not "ffffffff".
                // 0x0a gives "a" and gets padded.
                String byteStr = Integer.toHexString(bytes[i] & 0xFF);

                if (byteStr.length() == 1) { // zero pad the string if necessary
                    sb.append("0");
                }
                sb.append(byteStr);
            }

            md5 = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.reportError(e);
        }

        return md5;
    }
}
