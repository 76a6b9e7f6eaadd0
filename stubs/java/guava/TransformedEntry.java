// Stand-in for a library internal: Guava Maps transformed entry.
// Only the members the remaining leftover code calls.
package guava;

import com.google.common.collect.Maps;

import java.util.Map;

public class TransformedEntry {
    public final Map.Entry<?, ?> entry;
    public final Maps.EntryTransformer<?, ?, ?> transformer;

    public TransformedEntry(Map.Entry<?, ?> entry, Maps.EntryTransformer<?, ?, ?> transformer) {
        this.entry = entry;
        this.transformer = transformer;
    }
}
