// Stand-in for a library internal: androidx.core TypefaceCompat / TypefaceCompatUtil.
// Only the members the remaining leftover code calls.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceHelper {
    public static final Impl impl = new Impl();

    private TypefaceHelper() {}

    public static ByteBuffer mmap(Context context, Uri uri) {
        try (android.os.ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) return null;
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static class Impl {
        public Typeface createTypeface(Context context, Object[] fonts, int style) {
            return null;
        }
    }
}
