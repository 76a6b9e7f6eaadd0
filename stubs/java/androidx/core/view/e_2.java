// Stand-in for a library internal: androidx.core ContentInfoCompat.Compat (minified).
// Only the members the remaining leftover code calls.
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData b();
    int g();
    ContentInfo h();
    int i();
}
