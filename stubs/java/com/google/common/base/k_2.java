// Stand-in for a library internal: Guava Function as the merged classes list it (minified).
// Only the members the remaining leftover code calls.
package com.google.common.base;

public interface k_2<F, T> {
    default T apply(F input) {
        throw new UnsupportedOperationException();
    }
}
