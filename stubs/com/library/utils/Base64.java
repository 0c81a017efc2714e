/* Stand-in for the maker's com.library module (not in the tree): standard-alphabet Base64 over android.util.Base64. */
package com.library.utils;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
