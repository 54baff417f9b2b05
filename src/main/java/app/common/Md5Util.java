/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or an
 * empty string if hashing fails, including on null input.
 */
package app.common;

import java.security.MessageDigest;

public final class Md5Util {
    public static String md5(String plainText) {
        StringBuilder builder = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] data = m.digest(plainText.getBytes());
            builder = new StringBuilder();
            for (byte b : data) {
                int i = b & 0xFF;
                String temp = Integer.toHexString(i);
                // A single-digit hex value gets a leading zero, so byte 0x0A becomes "0a".
                if (temp.length() < 2) {
                    builder.append(0);
                }
                builder.append(temp);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }
}
