// Stand-in for a library internal: GMS ConnectionCallbacks (minified).
// Only the members the remaining leftover code calls.
package com.google.android.gms.common.api;

public interface c {
    void d(int cause);
    void e();
}
