// Stand-in for a library internal: Firebase encoders map-entry field descriptors.
// Only the members the remaining leftover code calls.
package encoders;

public final class MapEntryFields {
    public static final FieldDescriptor g = new FieldDescriptor("key");
    public static final FieldDescriptor h = new FieldDescriptor("value");

    private MapEntryFields() {}
}
