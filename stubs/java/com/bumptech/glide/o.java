// Stand-in for a library internal: Glide RequestManager (minified).
// Only the members the remaining leftover code calls.
package com.bumptech.glide;

public class o {
    public Lifecycle q;

    public interface Lifecycle {
        void j(o manager);
    }
}
