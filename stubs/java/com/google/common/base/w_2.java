// Stand-in for a library internal: Guava Splitter.SplittingIterator.
// Only the members the remaining leftover code calls.
package com.google.common.base;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class w_2 implements Iterator<Object> {
    public w_2(Object strategy, Splitter splitter, CharSequence toSplit, int flags) {}

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
