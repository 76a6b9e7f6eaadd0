// Stand-in for a library internal: a GMS / measurement SafeParcelable record.
// Only the members the remaining leftover code calls.
package app.parcel;

import android.os.Parcelable;

public class FeatureConfig extends v2.AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(0);

    public FeatureConfig(Object... values) {}
}
