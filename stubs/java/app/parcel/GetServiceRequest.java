// Stand-in for a library internal: the GMS SafeParcelable record GetServiceRequest.
// Only the members the remaining leftover code calls.
package app.parcel;

import android.os.Parcelable;

public class GetServiceRequest extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new app.parcel.ParcelCreators(1);
    public static final apiclient.Feature[] DEFAULT_FEATURES = new apiclient.Feature[0];
    public static final com.google.android.gms.common.api.Scope[] DEFAULT_SCOPES = new com.google.android.gms.common.api.Scope[0];
    public int level;
    public int flags;
    public int clientVersion;
    public String name;
    public android.os.IBinder callback;
    public com.google.android.gms.common.api.Scope[] scopes;
    public android.os.Bundle extras;
    public android.accounts.Account account;
    public apiclient.Feature[] requiredFeatures;
    public apiclient.Feature[] optionalFeatures;
    public boolean deviceOnly;
    public int authCount;
    public boolean flag;
    public String endpointName;

    /**
     * Ignores every argument, so all fields keep Java defaults, unlike GMS GetServiceRequest,
     * which stores them.
     */
    public GetServiceRequest(Object... values) {}
}
