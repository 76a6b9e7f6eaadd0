// Stand-in for a library internal: Guava Splitter.SplittingIterator.
// Only the members the remaining leftover code calls.
package guava;

import com.google.common.base.Splitter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SplittingIterator implements Iterator<Object> {
    public SplittingIterator(Object strategy, Splitter splitter, CharSequence toSplit, int flags) {}

    @Override
    public boolean hasNext() {
        // Always empty here; Guava's iterator yields each split part.
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
