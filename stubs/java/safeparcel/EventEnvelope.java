// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Parcelable;

public class EventEnvelope extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(7);
    public String name;
    public android.os.Parcelable bundle;
    public String source;
    public long timestamp;

    /**
     * Ignores its arguments, so these fields keep defaults; the library record fills them.
     */
    public EventEnvelope(Object... values) {}
}
