// Stand-in for a library internal: datastore Final state (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public class W_2 extends i0_2 {
}
