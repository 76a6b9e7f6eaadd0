// Stand-in for a library internal: androidx.core TypefaceCompat.
// Only the members the remaining leftover code calls.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceHelper {
    public static final Impl impl = new Impl();

    private TypefaceHelper() {}

    public static class Impl {
        public Typeface createTypeface(Context context, Object[] fonts, int style) {
            return null;
        }
    }
}
