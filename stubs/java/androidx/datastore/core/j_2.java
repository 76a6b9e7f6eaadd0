// Stand-in for a library internal: datastore DataStore (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public interface j_2 {
    Object c(functions.Function2 transform, kotlin.coroutines.Continuation<?> continuation);
    kotlinx.coroutines.flow.c j();
}
