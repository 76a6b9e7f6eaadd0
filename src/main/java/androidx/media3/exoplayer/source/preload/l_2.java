package androidx.media3.exoplayer.source.preload;

import events.ListenerAction;

import java.io.IOException;

/**
 * Listener action carrying one callback and one IOException. Both branches pass them, with the
 * listener, to static DownloadCallback methods: kind 0 to one, any other kind to another.
 */
public final class l_2 implements ListenerAction {
    public final int o;
    public final PreCacheHelper.DownloadCallback p;
    public final IOException q;

    public l_2(PreCacheHelper.DownloadCallback downloadCallback, IOException error, int kind) {
        this.o = kind;
        this.p = downloadCallback;
        this.q = error;
    }

    @Override // events.ListenerAction
    public final void accept(Object item) {
        switch (this.o) {
            case 0:
                PreCacheHelper.DownloadCallback downloadCallback = this.p;
                IOException error = this.q;
                PreCacheHelper.Listener listener = (PreCacheHelper.Listener) item;
                PreCacheHelper.DownloadCallback.c(downloadCallback, error, listener);
                break;
            default:
                PreCacheHelper.DownloadCallback otherCallback = this.p;
                listener = (PreCacheHelper.Listener) item;
                PreCacheHelper.DownloadCallback.f(otherCallback, this.q, listener);
                break;
        }
    }
}
