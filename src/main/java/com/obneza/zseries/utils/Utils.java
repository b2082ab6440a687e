/*
 * Computes the MD5 hash of a string's default-charset bytes as lowercase hexadecimal, logging and
 * returning null if MD5 is unavailable.
 */
package com.obneza.zseries.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class Utils {

    public static String md5(String s) {
        try {
            final MessageDigest digest = MessageDigest.getInstance ("MD5");
            byte[] hashedBytes = digest.digest(s.getBytes());

            StringBuilder stringBuilder = new StringBuilder();
            for (byte hashedByte : hashedBytes) {
                // OR-ing 0x100 forces three hex digits, so substring keeps a leading zero: byte
                // 0x0a gives 0x10a, then "10a", then "0a".
                stringBuilder.append(Integer.toHexString(hashedByte & 0xff | 0x100).substring(1,3));
            }

            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e("Exception while computing md5 for login", e);
        }

        return null;
    }
}
