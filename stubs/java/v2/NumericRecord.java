// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package v2;

import android.os.Parcel;
import android.os.Parcelable;

public class NumericRecord implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(12);
    public int version;
    public String name;
    public long timestamp;
    public Long longValue;
    public String stringValue;
    public String source;
    public Double doubleValue;
    public final Object[] values;

    public NumericRecord(Object... values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
