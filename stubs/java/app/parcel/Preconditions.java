// Stand-in for a library internal: GMS Preconditions.
// Only the members the remaining leftover code calls.
package app.parcel;

public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
