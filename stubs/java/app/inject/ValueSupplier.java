// Stand-in for a library internal: Firebase components Provider as OptionalProvider receives it.
// Only the members the remaining leftover code calls.
package app.inject;

public interface ValueSupplier extends app.provider.ValueSource {
}
