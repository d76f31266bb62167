package com.seltetix.jisuqd.constant;

/**
 * Values shared between screens for the life of the process.
 */
public class Constant {
    /** The push device token, set when push registration succeeds. */
    public static String deviceToken;
    /** The "type" query parameter of the link that opened the app. */
    public static String uriType;
    /** The city of the last location fix. */
    public static String currentCity;
}
