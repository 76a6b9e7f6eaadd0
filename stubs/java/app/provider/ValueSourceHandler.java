// Stand-in for a library internal: Firebase components Deferred.DeferredHandler.
// Only the members the remaining leftover code calls.
package app.provider;

import app.inject.ValueListeners;
import app.inject.ValueSupplier;

public interface ValueSourceHandler extends ValueListeners {
    void handle(ValueSource source);

    @Override
    default void dispatch(ValueSupplier supplier) {
        handle(supplier);
    }
}
