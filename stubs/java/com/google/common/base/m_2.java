// Stand-in for a library internal: datastore's wrapped Flow (minified).
// Only the members the remaining leftover code calls.
package com.google.common.base;

public interface m_2 {
    Object h(kotlinx.coroutines.flow.d_2 collector, kotlin.coroutines.Continuation<?> continuation);
}
