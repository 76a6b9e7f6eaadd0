// Stand-in for a library internal: androidx.core ActivityRecreator.
// Only the members the remaining leftover code calls.
package recreate;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These stay null here; ActivityRecreator resolves them reflectively when loaded.
     */
    public static Method relaunchMethod;
    public static Method performStopMethod;
    public static Method performStopFallbackMethod;
    public static Field tokenField;
    public static Field mainThreadField;

    private RecreateHelper() {}
}
