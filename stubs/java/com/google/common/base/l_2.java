// Stand-in for a library internal: Guava Joiner (minified).
// Only the members the remaining leftover code calls.
package com.google.common.base;

public class l_2 {
    public String a = ", ";

    public static CharSequence c(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }
}
