/*
 * Hashes a string with MD5 into 32 lowercase hex characters.
 */
package com.elvozo.mchprog.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The request token the server checks.
 */
public class TokenUtils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of s.
     */
    public static String generateToken(String s) {
        try {
            // A null s throws a NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0..255, so byte -1 prints as ff rather
                // than a sign-extended value; %02x pads 0x0a to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
