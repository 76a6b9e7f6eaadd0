// Stand-in for a library internal: Firebase components LazySet.
// Only the members the remaining leftover code calls.
package app.playback;

import app.inject.ValueSupplier;
import java.util.HashSet;
import java.util.Set;

public class DeferredValue {
    public Set<ValueSupplier> pending = new HashSet<>();
    public Set<Object> results;
}
