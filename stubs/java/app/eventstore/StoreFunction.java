// Stand-in for a library internal: datatransport SQLiteEventStore.Function.
// Only the members the remaining leftover code calls.
package app.eventstore;

public interface StoreFunction {
    Object apply(Object input);
}
