// Stand-in for a library internal: GMS SafeParcelReader (members under their minified names).
// Only the members the remaining leftover code calls.
package safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public final class SafeParcelReader {
    private SafeParcelReader() {}

    public static int n(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /**
     * Returns the end offset without the library's checks; its object-header validation also
     * throws unless the header carries the object marker id and the end lies within the parcel.
     */
    public static int p(Parcel parcel) {
        int header = parcel.readInt();
        int size = n(parcel, header);
        return parcel.dataPosition() + size;
    }

    public static void o(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + n(parcel, header));
    }

    /**
     * Throws IllegalStateException here, where the library throws its
     * SafeParcelReader.ParseException.
     */
    public static void h(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    /**
     * Likewise IllegalStateException here, not ParseException.
     */
    public static void s(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size);
        }
    }

    public static long m(Parcel parcel, int header) {
        s(parcel, n(parcel, header), 8);
        return parcel.readLong();
    }

    public static int l(Parcel parcel, int header) {
        s(parcel, n(parcel, header), 4);
        return parcel.readInt();
    }

    public static boolean k(Parcel parcel, int header) {
        s(parcel, n(parcel, header), 4);
        return parcel.readInt() != 0;
    }

    public static String d(Parcel parcel, int header) {
        int size = n(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle b(Parcel parcel, int header) {
        int size = n(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Parcelable c(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = n(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Object[] e(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = n(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        Object[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static ArrayList f(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = n(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        ArrayList value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(position + size);
        return value;
    }
}
