/*
 * Computes the MD5 of UTF-8 text as a hex string in lower or upper case. It uses package-visible
 * digest and hex helpers that Util also calls on certificate bytes.
 */
package com.game.realname.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private Md5Util() {
    }

    /** 小写十六进制的 MD5 */
    public static String md5(String content) {
        return hex(digest(content.getBytes(StandardCharsets.UTF_8)), "%02x");
    }

    /** 大写十六进制的 MD5 */
    public static String MD5(String content) {
        return hex(digest(content.getBytes(StandardCharsets.UTF_8)), "%02X");
    }

    static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // MD5 support is required on every Java platform, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes, String format) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // With a Byte argument, %02x prints the unsigned value, so byte -1 gives "ff" and byte
            // 10 gives "0a": each byte is always two characters.
            sb.append(String.format(format, b));
        }
        return sb.toString();
    }
}
