// Stand-in for a library internal: Firebase OptionalProvider handler chain.
// Only the members the remaining leftover code calls.
package app.inject;

public interface ValueListeners {
    void dispatch(ValueSupplier supplier);
}
