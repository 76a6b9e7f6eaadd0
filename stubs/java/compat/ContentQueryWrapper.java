// Stand-in for a library internal: androidx.core FontProvider ContentQueryWrapper.
// Only the members the remaining leftover code calls.
package compat;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
    void close();
}
