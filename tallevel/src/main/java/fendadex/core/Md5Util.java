/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, null for null input, or an
 * empty string if MD5 is unavailable.
 */
package fendadex.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }

        byte[] digest;

        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.update(text.getBytes());
            digest = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte hex_str : digest) {
                // Each byte prints as two unsigned hex digits, so -1 becomes FF, then ff after
                // lowercasing.
                hexString.append(String.format("%02X", hex_str));
            }
            return hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
