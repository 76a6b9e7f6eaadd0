// Stand-in for a library internal: datastore UnInitialized state (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public class k0_2 extends i0_2 {
    public static final k0_2 b = new k0_2();
}
