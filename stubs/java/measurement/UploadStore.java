// Stand-in for a library internal: GMS measurement database store.
// Only the members the remaining leftover code calls.
package measurement;

import android.database.sqlite.SQLiteDatabase;

public class UploadStore {
    public Object runtime;
    private SQLiteDatabase database;

    public UploadStore(UploadController controller) {}

    public void initialize() {}
    public void cleanUp() {}
    public void checkOnWorkerThread() {}
    public void checkInitialized() {}

    /**
     * database is never set here, so this is always false; the library opens one.
     */
    public boolean hasDatabase() {
        return database != null;
    }

    public SQLiteDatabase database() {
        return database;
    }
}
