/*
 * Treats null, blank text and the literal "null", even when padded as " null ", as empty.
 */
package com.lorneria.bbx.utils;

public class HelperUtils {
    public static boolean strEmpty(String str) {
        return str == null || str.trim().isEmpty() || "null".equals(str.trim());
    }
}
