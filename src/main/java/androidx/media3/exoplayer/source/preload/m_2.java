package androidx.media3.exoplayer.source.preload;

import events.ListenerAction;

import androidx.media3.common.I_2;

/**
 * The payload type follows the kind: 0 expects an I_2, any other value a PreCacheHelper.Task. The
 * listener cast runs first, for either kind.
 */
public final class m_2 implements ListenerAction {
    public final int o;
    public final PreCacheHelper.DownloadCallback p;
    public final Object q;

    public m_2(PreCacheHelper.DownloadCallback downloadCallback, Object payload, int kind) {
        this.o = kind;
        this.p = downloadCallback;
        this.q = payload;
    }

    @Override // events.ListenerAction
    public final void accept(Object item) {
        int kind = this.o;
        PreCacheHelper.Listener listener = (PreCacheHelper.Listener) item;
        switch (kind) {
            case 0:
                PreCacheHelper.DownloadCallback.a(this.p, (I_2) this.q, listener);
                break;
            default:
                PreCacheHelper.DownloadCallback.e(this.p, (PreCacheHelper.Task) this.q, listener);
                break;
        }
    }
}
