// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package v2;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageRecord implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(4);
    public final Object[] values;

    public MessageRecord(Object... values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
