// Stand-in for a library internal: datatransport event metadata row.
// Only the members the remaining leftover code calls.
package app.eventstore;

public class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
