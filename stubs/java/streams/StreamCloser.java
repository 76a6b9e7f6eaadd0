// Stand-in for a library internal: a library stream close helper.
// Only the members the remaining leftover code calls.
package streams;

import java.io.Closeable;
import java.io.IOException;

public final class StreamCloser {
    private StreamCloser() {}

    public static void close(Closeable stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
