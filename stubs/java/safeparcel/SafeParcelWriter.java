// Stand-in for a library internal: GMS SafeParcelWriter (members under their minified names).
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {
    private SafeParcelWriter() {}

    public static void v(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int r(Parcel parcel, int id) {
        return begin(parcel, id);
    }

    public static void t(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void n(Parcel parcel, int id, String value) {
        // A null value writes nothing here, whereas GMS's own writers take a writeNull flag and,
        // when it is set, write an empty field header instead.
        if (value == null) return;
        int start = begin(parcel, id);
        parcel.writeString(value);
        t(parcel, start);
    }

    public static void l(Parcel parcel, int id, IBinder value) {
        if (value == null) return;
        int start = begin(parcel, id);
        parcel.writeStrongBinder(value);
        t(parcel, start);
    }

    public static void k(Parcel parcel, int id, Bundle value) {
        if (value == null) return;
        int start = begin(parcel, id);
        parcel.writeBundle(value);
        t(parcel, start);
    }

    public static void m(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        t(parcel, start);
    }

    public static void o(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values == null) return;
        int start = begin(parcel, id);
        parcel.writeTypedArray(values, flags);
        t(parcel, start);
    }
}
