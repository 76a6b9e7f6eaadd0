// Stand-in for a library internal: a GMS SafeParcelable settings record.
// Only the members the remaining leftover code calls.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelSettings implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreators(0);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
