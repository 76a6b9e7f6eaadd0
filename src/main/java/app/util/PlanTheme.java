/*
 * Keeps one process-wide plan colour, loaded from shared preferences on the first getInstance call
 * and changed by applyPlanColor, resetPlanColor or clearAll. It tints the progress and seek bars
 * handed to applyTo and remembers them weakly, so setColor can tint them again when the colour
 * changes. The same class also serves as a Retrofit callback when built with (host, value, kind).
 * In that form the kind decides how a reply is cast to its host and handled, and the instance has
 * no context and no colour state. ThemeColors reads the primary colour of the shared instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.home.adapter.CommentAdapter;
import app.tv.handlers.CommentsFragment;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.CommentPageResponse;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.PlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The plan colour: one instance per process (getInstance) holds the colour of
 * the active plan, tints the loading and progress bars it is given and tints them again when the
 * plan changes. Instances made with (host, value, kind) are Retrofit callbacks instead: kind 6 a
 * comments page for CommentsFragment (value = page), kind 7 the continue-watching list that the
 * history clear deletes item by item (value = profile id), kind 8 the reply to a saved progress
 * (value = the second reported).
 */
public final class PlanTheme implements Callback {
    /** Accent used when there is no active plan or the plan has no colour. */
    public static final int DEFAULT_COLOR = 0xFFE50914;

    /**
     * The shared colour holder, created lazily under the class lock in getInstance; callback
     * instances are never stored here.
     */
    public static PlanTheme instance;

    public final Context context;
    /**
     * primaryColor and accentColor are always set together in the shown code, so they hold the
     * same value; tint reads only primaryColor.
     */
    public int primaryColor = DEFAULT_COLOR;
    public int accentColor = DEFAULT_COLOR;
    /** Views tinted so far, held weakly; they are tinted again when the colour changes. */
    public final ArrayList<WeakReference<View>> views = new ArrayList<>();

    public final Object host;
    public final int value;
    public final int kind;

    /**
     * Restores the colour saved by applyPlanColor. With nothing stored, or with a stored string
     * that Color.parseColor rejects, both colours stay at DEFAULT_COLOR.
     */
    private PlanTheme(Context context) {
        this.context = context;
        this.host = null;
        this.value = 0;
        this.kind = 0;
        String stored = context.getSharedPreferences("cinevs_theme", Context.MODE_PRIVATE).getString("plan_color", null);
        if (stored != null) {
            try {
                primaryColor = Color.parseColor(stored);
                accentColor = primaryColor;
            } catch (IllegalArgumentException e) {
                Log.w("PlanTheme", "Cor do plano inválida: " + stored);
            }
        }
    }

    /**
     * Callback form: context stays null, so applyPlanColor, resetPlanColor and clearAll, which
     * dereference it, need the getInstance instance. host must be of the type its kind expects, or
     * the casts in onResponse and onFailure throw ClassCastException.
     */
    public PlanTheme(Object host, int value, int kind) {
        this.context = null;
        this.host = host;
        this.value = value;
        this.kind = kind;
    }

    public static synchronized PlanTheme getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // never holds on to an activity that was passed in.
            instance = new PlanTheme(context.getApplicationContext());
        }
        return instance;
    }

    /** Takes the plan colour ("#RRGGBB" or "#AARRGGBB"), keeps it and tints every bar again. */
    public void applyPlanColor(String color) {
        int parsed;
        try {
            // A string that parseColor rejects is logged and leaves both the stored and the
            // current colour unchanged.
            parsed = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            Log.w("PlanTheme", "Cor do plano inválida: " + color);
            return;
        }
        // The string is stored rather than the parsed int, so the private constructor parses it
        // again on the next start; apply writes in the background.
        context.getSharedPreferences("cinevs_theme", Context.MODE_PRIVATE).edit().putString("plan_color", color).apply();
        setColor(parsed);
    }

    /** Back to the default accent, forgetting the stored plan colour. */
    public void resetPlanColor() {
        context.getSharedPreferences("cinevs_theme", Context.MODE_PRIVATE).edit().remove("plan_color").apply();
        setColor(DEFAULT_COLOR);
    }

    /** On logout: the default accent, no stored colour and no bars remembered. */
    public void clearAll() {
        SharedPreferences.Editor editor = context.getSharedPreferences("cinevs_theme", Context.MODE_PRIVATE).edit();
        // clear removes every key of this preference file, not only plan_color. Bars already
        // tinted keep their current tint and are only forgotten.
        editor.clear().apply();
        primaryColor = DEFAULT_COLOR;
        accentColor = DEFAULT_COLOR;
        views.clear();
    }

    /**
     * Walks the remembered views once: references whose view was collected are dropped, and the
     * rest are tinted with the new colour.
     */
    private void setColor(int color) {
        primaryColor = color;
        accentColor = color;
        Iterator<WeakReference<View>> it = views.iterator();
        while (it.hasNext()) {
            View view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                tint(view);
            }
        }
    }

    /**
     * Tints a progress bar (its indeterminate spinner, its progress and, for a seek bar, the
     * thumb) or every progress bar inside a container, and remembers the view for later colour
     * changes. Calling it again on the same view, e.g. after a new progress drawable, tints again.
     */
    public void applyTo(View view) {
        if (view == null) return;
        // One pass both prunes collected references and checks, by identity, whether the view is
        // already remembered, so repeated calls never add a duplicate entry.
        boolean known = false;
        Iterator<WeakReference<View>> it = views.iterator();
        while (it.hasNext()) {
            View v = it.next().get();
            if (v == null) it.remove();
            else if (v == view) known = true;
        }
        if (!known) views.add(new WeakReference<>(view));
        tint(view);
    }

    /**
     * A container is remembered as one entry, and its children are tinted as they are at call
     * time. A bar added to it later is tinted only by the next colour change or applyTo call.
     * Views that are neither bars nor containers are left untouched.
     */
    private void tint(View view) {
        ColorStateList tint = ColorStateList.valueOf(primaryColor);
        if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            bar.setIndeterminateTintList(tint);
            bar.setProgressTintList(tint);
            if (bar instanceof AbsSeekBar) {
                ((AbsSeekBar) bar).setThumbTintList(tint);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Kinds 6 and 7 have their own cases; every other kind, kind 8 included, reaches default
        // and treats host as a PlayerActivity.
        switch (kind) {
            case 6: {
                CommentsFragment fragment = (CommentsFragment) host;
                // A reply that arrives after the view is gone is dropped.
                if (fragment.getView() == null) return;
                fragment.loading = false;
                CommentPageResponse body = (CommentPageResponse) response.body();
                if (!response.isSuccessful() || body == null) {
                    if (value == 1) showCommentsMessage(fragment, "Não foi possível carregar os comentários.");
                    return;
                }
                // Example: page 3 was requested and the body reports currentPage 0, so pageIndex
                // becomes 3; a positive currentPage from the server is taken as it is.
                fragment.pageIndex = body.currentPage > 0 ? body.currentPage : value;
                fragment.pageCount = body.lastPage;
                CommentAdapter adapter = fragment.adapter;
                // Page 1 replaces the list and later pages append to it; only on page 1 does an
                // empty result or an error show a message.
                if (value == 1) adapter.items.clear();
                if (body.data != null) adapter.items.addAll(CommentAdapter.flattenReplies(body.data));
                adapter.notifyDataSetChanged();
                if (value == 1 && adapter.items.isEmpty()) {
                    showCommentsMessage(fragment, "Nenhum comentário ainda.");
                }
                return;
            }
            case 7: {
                MoreOptionsActivity activity = (MoreOptionsActivity) host;
                HomeResponse body = (HomeResponse) response.body();
                if (activity.isFinishing()) return;
                if (!response.isSuccessful() || body == null) {
                    activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A copy, so the delete chain works on a list of its own. A null list becomes
                // empty, and the chain starts at index 0 with nothing deleted yet.
                ArrayList items = body.continueWatching != null ? new ArrayList<>(body.continueWatching) : new ArrayList<>();
                // Deletes one entry after another; the last step hides the bar and shows the result.
                MoreOptionsActivity.deleteNext(activity, value, items, 0, 0);
                return;
            }
            default: {
                PlayerActivity activity = (PlayerActivity) host;
                // Only a stored report counts as the last second reported, so a failed one is sent
                // again with the next tick.
                if (response.isSuccessful()) {
                    activity.lastReportedSecond = value;
                } else {
                    Log.w("PlayerActivity", "Falha ao salvar progresso: HTTP " + response.code());
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 6: {
                CommentsFragment fragment = (CommentsFragment) host;
                // A cancelled call was replaced by a newer page request or the view went away.
                if (call.isCanceled() || fragment.getView() == null) return;
                // loading is reset only after the cancelled and detached cases have returned, so a
                // failure on page 2 or later just clears it, with no message.
                fragment.loading = false;
                if (value == 1) showCommentsMessage(fragment, "Não foi possível carregar os comentários.");
                return;
            }
            case 7: {
                MoreOptionsActivity activity = (MoreOptionsActivity) host;
                if (activity.isFinishing()) return;
                // Hides the bar and shows the toast, the same as for an unsuccessful reply.
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                Log.w("PlayerActivity", "Falha ao salvar progresso", t);
        }
    }

    /**
     * loadingView doubles as the message area: its text is replaced and it is made visible.
     */
    private static void showCommentsMessage(CommentsFragment fragment, String message) {
        fragment.loadingView.setText(message);
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
