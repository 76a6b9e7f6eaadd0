// Stand-in for a library internal: a widget's AbsSavedState subclass.
// Only the members the remaining leftover code calls.
package app.widget;

import android.os.Parcel;

public class WidgetSavedState {
    public WidgetSavedState(Parcel source, ClassLoader loader) {}
}
