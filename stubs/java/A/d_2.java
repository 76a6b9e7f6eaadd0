// Stand-in for a library internal: androidx.core FontProvider ContentQueryWrapper (minified).
// Only the members the remaining leftover code calls.
package A;

import android.database.Cursor;
import android.net.Uri;

public interface d_2 {
    Cursor e(Uri uri, String[] projection, String[] selectionArgs);
    void close();
}
