// Stand-in for a library internal: datastore ReadException state (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.core;

public class Y_2 extends i0_2 {
}
