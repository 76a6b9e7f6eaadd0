// Stand-in for a library internal: datastore State (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public abstract class i0_2 {
    public int a;
}
