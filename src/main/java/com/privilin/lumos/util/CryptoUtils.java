/*
 * Computes MD5 digests as lower-case hex, either of a string's UTF-8 bytes or of a file's content
 * read in 8 KB chunks, so a large file is never held in memory whole. Both methods log and return
 * an empty string on any exception, including a null argument, instead of throwing.
 */
package com.privilin.lumos.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CryptoUtils {
    private static final String TAG = "CryptoUtils";

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; empty on failure.
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            HmLog.logE(TAG, "getMD5 " + e);
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the file's content; empty when it can't be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            HmLog.logE(TAG, "getFileMd5 " + e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 gives "ff"; two
            // digits per byte give 32 characters for MD5.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
