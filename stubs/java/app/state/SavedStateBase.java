// Stand-in for a library internal: androidx.customview AbsSavedState.
// Only the members the remaining leftover code calls.
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    public static final SavedStateBase EMPTY = new ViewSavedState();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
