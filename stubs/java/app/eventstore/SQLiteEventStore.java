// Stand-in for a library internal: datatransport SQLiteEventStore.
// Only the members the remaining leftover code calls.
package app.eventstore;

import android.database.sqlite.SQLiteDatabase;
import app.metrics.DropReason;
import transport.TransportContext;
import java.util.Iterator;
import java.util.List;
import persistence.TransactionExecutor;

public abstract class SQLiteEventStore implements TransactionExecutor {
    public StoreConfig config;

    public abstract SQLiteDatabase getDatabase();

    public abstract void recordDropped(long count, DropReason reason, String transportName);

    public abstract List<PersistedEvent> loadEvents(SQLiteDatabase database, TransportContext destination, int limit);

    public static String formatIdList(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            ids.append(((PersistedEvent) iterator.next()).id);
            if (iterator.hasNext()) ids.append(',');
        }
        return ids.append(')').toString();
    }
}
