// Stand-in for a library internal: R8 outlined helpers of emoji2 (TypefaceCompatUtil.mmap, MetadataRepo.create's reader).
// Only the members the remaining leftover code calls.
package kotlin.collections;

import android.content.Context;
import android.net.Uri;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class u_2 {
    private u_2() {}

    public static ByteBuffer j(Context context, Uri uri) {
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

    public static Object m(ByteBuffer buffer) {
        return buffer;
    }
}
