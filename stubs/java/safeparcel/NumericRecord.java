// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Parcelable;

public class NumericRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(12);
    public int version;
    public String name;
    public long timestamp;
    public Long longValue;
    public String stringValue;
    public String source;
    public Double doubleValue;

    /**
     * Ignores its arguments, so these fields keep defaults; the library record fills them.
     */
    public NumericRecord(Object... values) {}
}
