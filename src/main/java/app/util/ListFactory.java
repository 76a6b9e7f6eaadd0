/*
 * Supplies the empty ArrayList that HashMap.computeIfAbsent stores under a key seen for the first
 * time. The parser passes a different kind at each call site.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Creates the empty list stored under a map key that has none yet. */
public final class ListFactory implements Function<String, List<Object>> {
    public final int kind;

    public ListFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final List<Object> apply(String k) {
        List<Object> bucket;
        // Every branch, including the default, builds a new empty ArrayList, so the kind does not
        // change the result.
        switch (this.kind) {
            case 0:
                bucket = new ArrayList<>();
                break;
            case 1:
            case 4:
                bucket = new ArrayList<>();
                break;
            case 2:
            case 3:
                bucket = new ArrayList<>();
                break;
            default:
                bucket = new ArrayList<>();
                break;
        }
        return bucket;
    }
}
