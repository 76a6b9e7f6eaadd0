// Stand-in for a library internal: androidx.core InputContentInfoCompat platform impl.
// Only the members the remaining leftover code calls.
package support;

import android.content.ClipDescription;
import android.net.Uri;

public class PlatformInputContentInfo {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public PlatformInputContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
