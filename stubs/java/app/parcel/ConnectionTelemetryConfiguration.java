// Stand-in for a library internal: the GMS SafeParcelable record ConnectionTelemetryConfiguration.
// Only the members the remaining leftover code calls.
package app.parcel;

import android.os.Parcelable;

public class ConnectionTelemetryConfiguration extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(0);

    /**
     * Discards arguments the GMS record stores.
     */
    public ConnectionTelemetryConfiguration(Object... values) {}
}
