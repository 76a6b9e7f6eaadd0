// Stand-in for a library internal: Guava Maps.EntryTransformer.
// Only the members the remaining leftover code calls.
package com.google.common.collect;

public interface x0 {
    Object h(Object key, Object value);
}
