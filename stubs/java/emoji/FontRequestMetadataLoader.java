// Stand-in for a library internal: emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader.
// Only the members the remaining leftover code calls.
package emoji;

import android.content.Context;
import androidx.core.provider.FontsContractCompat.FontInfo;

public abstract class FontRequestMetadataLoader {
    public final Object r = new Object();
    public LoaderCallback v;
    public Context o;

    public abstract FontInfo d() throws Exception;

    public abstract void b();

    public interface LoaderCallback {
        void onLoaded(Object metadataRepo);
        void onFailed(Throwable throwable);
    }
}
