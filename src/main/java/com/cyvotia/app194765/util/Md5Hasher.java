/*
 * Hashes text to a 32-character lowercase hex MD5 string using one shared MessageDigest. The
 * digest is created in the static initializer and requested again on first use if that failed. The
 * method is synchronized because every caller shares the same digest instance. If MD5 cannot be
 * obtained, the input text is returned unchanged.
 */
package com.cyvotia.app194765.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.cyvotia.app194765.error.ErrorReporter;

/**
 * Utility to MD5 hash text content.
 */
public final class Md5Hasher {

    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * Returns the given text MD5-hashed, or the text itself if MD5 is unavailable.
     */
    public static synchronized String md5(final String text) {
        String result;
        try {
            if (digest == null) {
                digest = MessageDigest.getInstance("MD5");
            }

            // getBytes uses the platform default charset, so the same text can hash differently on
            // devices with different defaults.
            byte[] hash = digest.digest(text.getBytes());
            BigInteger bigInt = new BigInteger(1, hash);
            result = bigInt.toString(16);
            // BigInteger drops leading zero digits, so a hash whose first byte is 0x0a prints 31
            // digits. Zeros are prepended until the result is 32 characters long again.
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.reportError(e);
            result = text;
        }
        return result;
    }
}
