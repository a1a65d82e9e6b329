/*
 * Global mutable state in static fields with no synchronisation; the tests set islogin before each
 * start.
 */
package com.lorneria.bbx.config;

public class HelpConfig {
    public static boolean islogin = false;
    public static String imei = "";
    public static String jhtype = "";
}
