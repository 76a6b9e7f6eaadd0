// Stand-in for a library internal: Firebase sessions component (minified).
// Only the members the remaining leftover code calls.
package com.google.firebase.sessions;

import android.content.Context;

public class d0_2 {
    public final Context context;

    public d0_2(Context context) {
        this.context = context;
    }
}
