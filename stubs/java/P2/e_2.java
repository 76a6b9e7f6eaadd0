// Stand-in for a library internal: Firebase encoders map-entry field descriptors (minified).
// Only the members the remaining leftover code calls.
package P2;

import M2.c;

public final class e_2 {
    public static final c g = new c("key");
    public static final c h = new c("value");

    private e_2() {}
}
