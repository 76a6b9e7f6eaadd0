// Stand-in for a library internal: Guava Splitter.Strategy.
// Only the members the remaining leftover code calls.
package com.google.common.base;

import java.util.Iterator;

public interface x_2 {
    Iterator<?> f(Splitter splitter, CharSequence toSplit);
}
