/*
 * Null-or-empty test for string arrays, so callers need no separate null check.
 */
package com.privilin.lumos.util;

public class CollectionUtil {

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}
