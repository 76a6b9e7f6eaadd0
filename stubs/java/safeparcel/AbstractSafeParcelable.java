// Stand-in for a library internal: GMS com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable, base of the records here.
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing here; library subclasses write their fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
