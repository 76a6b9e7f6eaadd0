// Stand-in for a library internal: Guava com.google.common.base.Function.
// Only the members the remaining leftover code calls.
package com.google.common.base;

public interface k_2<F, T> {
    T apply(F input);
}
