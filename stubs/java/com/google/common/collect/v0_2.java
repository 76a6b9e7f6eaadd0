// Stand-in for a library internal: Guava Maps transformed entry.
// Only the members the remaining leftover code calls.
package com.google.common.collect;

import java.util.Map;

public class v0_2 {
    public final Map.Entry<?, ?> entry;
    public final x0 transformer;

    public v0_2(Map.Entry<?, ?> entry, x0 transformer) {
        this.entry = entry;
        this.transformer = transformer;
    }
}
