// Stand-in for a library internal: Lottie utils.Utils.closeQuietly, run by LottieCompositionFactory's on-cached Runnable (() -> closeQuietly(stream)).
// Only the members the remaining leftover code calls.
package streams;

import java.io.Closeable;
import java.io.IOException;

public final class StreamCloser {
    private StreamCloser() {}

    public static void close(Closeable stream) {
        try {
            // A null stream throws here; Lottie skips null streams.
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
