// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Parcelable;

public class TimeSpan extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(3);

    /**
     * Ignores every value and stores nothing.
     */
    public TimeSpan(Object... values) {}
}
