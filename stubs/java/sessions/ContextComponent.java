// Stand-in for a library internal: Firebase sessions component.
// Only the members the remaining leftover code calls.
package sessions;

import android.content.Context;

public class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
