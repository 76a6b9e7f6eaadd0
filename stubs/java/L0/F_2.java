// Stand-in for a library internal: an R8 outlined ContentInfo.Builder helper class.
// Only the members the remaining leftover code calls.
package L0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class F_2 {
    private F_2() {}

    public static ContentInfo.Builder i(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void v(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void u(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void t(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
