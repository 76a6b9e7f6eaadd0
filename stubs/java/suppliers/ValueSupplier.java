// Stand-in for a library internal: Guava / Firebase Supplier marker.
// Only the members the remaining leftover code calls.
package suppliers;

public interface ValueSupplier {
}
