// Stand-in for a library internal: Guava Splitter.Strategy.
// Only the members the remaining leftover code calls.
package guava;

import com.google.common.base.Splitter;

import java.util.Iterator;

public interface SplitterStrategy {
    Iterator<?> f(Splitter splitter, CharSequence toSplit);
}
