// Stand-in for a library internal: datatransport EventStoreConfig.
// Only the members the remaining leftover code calls.
package app.eventstore;

public class StoreConfig {
    public int maxLoadCount = 200;
}
