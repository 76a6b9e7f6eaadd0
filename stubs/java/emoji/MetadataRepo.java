// Stand-in for a library internal: emoji2 MetadataRepo.
// Only the members the remaining leftover code calls.
package emoji;

import android.graphics.Typeface;
import java.nio.ByteBuffer;

public class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer buffer;

    public MetadataRepo(Typeface typeface, ByteBuffer buffer) {
        this.typeface = typeface;
        this.buffer = buffer;
    }
}
