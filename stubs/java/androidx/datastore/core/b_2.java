// Stand-in for a library internal: datastore Data state (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public class b_2 extends i0_2 {
}
