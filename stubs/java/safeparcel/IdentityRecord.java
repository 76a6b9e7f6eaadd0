// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Parcelable;

public class IdentityRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(8);

    /**
     * Ignores its arguments; the library record stores them.
     */
    public IdentityRecord(Object... values) {}
}
