// Stand-in for a library internal: emoji2 MetadataRepo.
// Only the members the remaining leftover code calls.
package emoji;

import android.graphics.Typeface;

public class MetadataRepo {
    public final Typeface typeface;
    public final Object metadataList;

    public MetadataRepo(Typeface typeface, Object metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
