/*
 * Hashes a string as MD5 over its UTF-8 bytes and returns lowercase hex.
 */
package com.rentenex.chengtong.coach.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密, 小写十六进制
 */
public class MD5Util {

    public static String encrypt(String str) {
        try {
            // The digest is 16 bytes long.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // With a Byte argument, %02x prints negative values as unsigned, so each byte
                // gives exactly two digits. For example, -1 gives "ff". The result has 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
