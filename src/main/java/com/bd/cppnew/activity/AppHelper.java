/*
 * Holds one public static string constant whose text is the same as the field's own name.
 */
package com.bd.cppnew.activity;

public class AppHelper {
    public static final String isSebok ="isSebok";
}
