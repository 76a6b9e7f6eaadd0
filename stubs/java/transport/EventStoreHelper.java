// Stand-in for a library internal: datatransport SchemaManager.
// Only the members the remaining leftover code calls.
package transport;

import android.content.Context;

public class EventStoreHelper {
    public static final int SCHEMA_VERSION = 1;
    public final int version;
    public final Context context;
    public final String name;

    public EventStoreHelper(int version, Context context, String name) {
        this.version = version;
        this.context = context;
        this.name = name;
    }
}
