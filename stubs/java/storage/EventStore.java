// Stand-in for a library internal: datatransport EventStore.
// Only the members the remaining leftover code calls.
package storage;

public interface EventStore {
}
