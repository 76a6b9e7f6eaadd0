// Stand-in for a library internal: androidx.core InputContentInfoCompat base impl.
// Only the members the remaining leftover code calls.
package fallback;

import android.content.ClipDescription;
import android.net.Uri;

public class UriContentInfo {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public UriContentInfo(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
