// Stand-in for a library internal: Guava Maps.EntryTransformer (minified).
// Only the members the remaining leftover code calls.
package com.google.common.collect;

public interface x0 {
    Object h(Object key, Object value);
}
