// Stand-in for a library internal: androidx.core ContentInfoCompat.BuilderCompat (minified).
// Only the members the remaining leftover code calls.
package L0;

import android.net.Uri;
import android.os.Bundle;

public interface P_2 {
    androidx.core.view.ContentInfoCompat a();
    void f(Bundle extras);
    void l(Uri linkUri);
    void n(int flags);
}
