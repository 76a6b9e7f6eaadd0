// Stand-in for a library internal: androidx.core ContentInfoCompat.BuilderCompat.
// Only the members the remaining leftover code calls.
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilderCompat {
    androidx.core.view.ContentInfoCompat a();
    void f(Bundle extras);
    void l(Uri linkUri);
    void n(int flags);
}
