// Stand-in for a library internal: Lottie LottieCompositionFactory.
// Only the members the remaining leftover code calls.
package composition;

import android.content.Context;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class CompositionFactory {
    private CompositionFactory() {}

    public static ParseResult fromZipStream(Context context, ZipInputStream stream, String cacheKey) {
        // Parses nothing; Lottie returns the parsed composition or error.
        return new ParseResult();
    }

    public static ParseResult fromJsonStream(InputStream stream, String cacheKey) {
        return new ParseResult();
    }
}
