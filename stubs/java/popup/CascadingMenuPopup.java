// Stand-in for a library internal: appcompat CascadingMenuPopup.
// Only the members the remaining leftover code calls.
package popup;

import android.os.Handler;
import java.util.ArrayList;

public class CascadingMenuPopup {
    public Handler t;
    public ArrayList v = new ArrayList();
}
