// Stand-in for a library internal: appcompat DropDownListView.
// Only the members the remaining leftover code calls.
package widget;

import android.content.Context;
import android.widget.ListView;

public class HoverListView extends ListView {
    public Runnable pendingHoverResolve;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
