// Stand-in for a library internal: GMS ResultCallback target (minified).
// Only the members the remaining leftover code calls.
package com.google.android.gms.common.api;

public interface d_2 {
    void b(f2.b_2 result);
}
