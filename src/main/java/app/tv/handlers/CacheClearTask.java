/*
 * Clears the app's image and file caches in two hops on the same activity. Action 0 runs on a
 * worker thread: it empties Glide's disk cache, deletes the activity's cache directory
 * recursively, then posts a new instance with action 1 through runOnUiThread. Action 1 shows the
 * confirmation Toast on the main thread. The activity is handed from one hop to the next, so it
 * must outlive the background work.
 */
package app.tv.handlers;

import android.os.Looper;
import android.widget.Toast;

import com.belbezo.apptv.R;
import com.bumptech.glide.Glide;
import com.belbezo.apptv.ui.MoreOptionsActivity;

/**
 * Tarefas da feature "Limpar cache" em Mais opções: (0) limpeza pesada em
 * background + re-dispara; (1) volta pra thread principal e notifica.
 */
public final class CacheClearTask implements Runnable {
    /**
     * Owns the cache directory that is deleted and is the context used for the Toast; it is passed
     * on to the follow-up task unchanged.
     */
    public final MoreOptionsActivity activity;
    /**
     * 0 selects the background clearing step; any other value selects the UI notification step.
     */
    public final int action;

    public CacheClearTask(MoreOptionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MoreOptionsActivity activity = this.activity;
        switch (action) {
            case 0:
                // Limpeza pesada fora da UI. Apaga o cache em disco do Glide e a pasta de cache.
                Glide glide = Glide.get(activity.getApplicationContext());
                glide.getClass();
                // Guard against running action 0 on the main thread: it throws before anything is
                // deleted, so this task must be started on a worker thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }

                // Remove todas as entradas do cache em disco de Glide.
                glide.clearDiskCache();
                // Runs only after Glide's disk cache has been emptied, then removes the whole
                // getCacheDir() tree.
                MoreOptionsActivity.deleteRecursive(activity.getCacheDir());
                // Retorna à UI thread para que o Toast seja exibido.
                activity.runOnUiThread(new CacheClearTask(activity, 1));
                // Returning here keeps the worker thread out of the Toast branch; the Toast is
                // shown only by the action 1 task posted above.
                return;
            default:
                // Exibe Toast confirmando o sucesso da limpeza.
                activity.getClass();
                // Reached on the main thread, through the action 1 task posted by the clearing
                // step.
                Toast.makeText(activity, R.string.more_cache_cleared, Toast.LENGTH_SHORT).show();
        }
    }
}
