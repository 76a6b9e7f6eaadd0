// Stand-in for a library internal: Guava Maps transformed entry.
// Only the members the remaining leftover code calls.
package com.google.common.collect;

import java.util.Map;

public class v0_2 {
    public final Map.Entry<?, ?> entry;
    public final Maps.EntryTransformer<?, ?, ?> transformer;

    public v0_2(Map.Entry<?, ?> entry, Maps.EntryTransformer<?, ?, ?> transformer) {
        this.entry = entry;
        this.transformer = transformer;
    }
}
