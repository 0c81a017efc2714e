/* Stand-in for the maker's com.library module (not in the tree): DES/CBC/PKCS5Padding. */
package com.library.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private static final String ALGORITHM = "DES/CBC/PKCS5Padding";

    /** Encrypts the UTF-8 bytes of data; the key is the first 8 bytes of key. */
    public static byte[] encryptDES(String data, String key, byte[] iv) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** Reverse of encryptDES. */
    public static String decryptDES(byte[] data, String key, byte[] iv) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher c = Cipher.getInstance(ALGORITHM);
        c.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(iv));
        return c;
    }
}
