// Stand-in for a library internal: androidx.core ContentInfoCompat.Compat.
// Only the members the remaining leftover code calls.
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

public interface WrappedContentInfo {
    ClipData b();
    int g();
    ContentInfo h();
    int i();
}
