// Stand-in for a library internal: appcompat CascadingMenuPopup (minified).
// Only the members the remaining leftover code calls.
package k;

import android.os.Handler;
import java.util.ArrayList;

public class h_2 {
    public Handler t;
    public ArrayList v = new ArrayList();
}
