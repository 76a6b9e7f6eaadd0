// Stand-in for a library internal: an R8 outlined argument check (Preconditions.checkArgument).
// Only the members the remaining leftover code calls.
package com.bumptech.glide;

public final class e_2 {
    private e_2() {}

    public static void k(String message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(message);
    }
}
