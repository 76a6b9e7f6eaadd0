// Stand-in for a library internal: datastore DataStore.
// Only the members the remaining leftover code calls.
package datastore;

public interface DataStore {
    Object c(functions.Function2 transform, kotlin.coroutines.Continuation<?> continuation);
    coroutines.Flow j();
}
