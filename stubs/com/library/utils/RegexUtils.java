/* Stand-in for the maker's com.library module (not in the tree): input checks. */
package com.library.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /** An 11-digit Chinese mobile number starting with 1. */
    public static boolean isPhoneNo(String s) {
        return s != null && PHONE.matcher(s).matches();
    }
}
