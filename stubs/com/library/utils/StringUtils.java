/* Stand-in for the maker's com.library module (not in the tree): string helpers. */
package com.library.utils;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
