/*
 * Handles four unrelated Retrofit replies in one class, choosing a branch by kind in both
 * onResponse and onFailure, so each kind has a success path and a failure path that must stay in
 * step. Every branch first checks that its screen is still alive (added, or not finishing) before
 * touching any view, and only then casts owner and payload to that kind's types. Error toasts all
 * go through onFailed, so quiet silences them in one place. errorBody lets the username check read
 * JSON from an error status as well as from a success.
 */
package app.tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.home.adapter.ClickHandler;
import app.home.adapter.FocusStyleListener;
import app.tv.handlers.HomeFragment;
import app.tv.handlers.SearchFragment;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.SearchResponse;
import com.belbezo.apptv.model.StreamingVideosResponse;
import com.belbezo.apptv.ui.PlayerActivity;
import com.belbezo.apptv.ui.UsernameEditActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback whose kind picks the reply it handles: 9 the removal of a continue-watching
 * entry (owner HomeFragment, payload the ContentItem), 10 the content or episode whose subtitles the
 * player side-loads (owner PlayerActivity, payload the Runnable that starts playback), 11 the search
 * results (owner SearchFragment, payload the query), 12 the
 * username check (owner UsernameEditActivity, payload the checked name). quiet keeps failures
 * without a toast.
 */
public final class TaskCallback implements Callback {
    /**
     * Cast to the screen type that kind names; a mismatch throws ClassCastException on the first
     * reply or failure.
     */
    public final Object owner;
    /**
     * Its type also depends on kind: a ContentItem for 9, a Runnable for 10, a String for the
     * username branch.
     */
    public final Object payload;
    public final int kind;
    /**
     * Only onFailed reads it, so it mutes toasts but never the view updates.
     */
    public final boolean quiet;

    public TaskCallback(Object owner, Object payload, int kind, boolean quiet) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
        this.quiet = quiet;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Any kind other than 9, 10 and 11 falls to the username branch.
        switch (this.kind) {
            case 9: {
                HomeFragment fragment = (HomeFragment) this.owner;
                // A fragment detached while the call ran has no context for requireContext, so the
                // reply is dropped.
                if (!fragment.isAdded()) return;
                // The dialog closes on every outcome, before the status is checked.
                if (fragment.secondDialog != null) fragment.secondDialog.dismiss();
                if (!response.isSuccessful()) {
                    onFailed(fragment.requireContext(), "Não foi possível remover o conteúdo");
                    return;
                }
                // The entry leaves the cached row, and the rows are built again from the cache.
                ContentItem removed = (ContentItem) this.payload;
                // With no cached response or row there is nothing to remove, but bindSections
                // still runs below, so the screen always redraws from the cache.
                if (fragment.viewModel.cachedHomeResponse != null && fragment.viewModel.cachedHomeResponse.continueWatching != null) {
                    List<ContentItem> entries = fragment.viewModel.cachedHomeResponse.continueWatching;
                    // Walking backwards keeps the remaining indexes valid after remove, and every
                    // entry with the same id and type is removed, not just the first.
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        ContentItem entry = entries.get(i);
                        // Comparing through String.valueOf avoids calling equals on a null type.
                        if (entry.getResolvedContentId() == removed.getResolvedContentId()
                                && String.valueOf(entry.getResolvedType()).equals(String.valueOf(removed.getResolvedType()))) {
                            entries.remove(i);
                        }
                    }
                }
                fragment.bindSections();
                return;
            }
            case 10: {
                PlayerActivity activity = (PlayerActivity) this.owner;
                // A closed player neither takes the subtitles nor starts playback.
                if (activity.isFinishing()) return;
                // The subtitles of the reply replace the earlier ones; playback starts either way.
                Object body = response.isSuccessful() ? response.body() : null;
                // A reply without a subtitle list keeps the earlier subtitles instead of clearing
                // them.
                if (body instanceof StreamingVideosResponse && ((StreamingVideosResponse) body).subtitles != null) {
                    activity.subtitles.clear();
                    activity.subtitles.addAll(((StreamingVideosResponse) body).subtitles);
                }
                ((Runnable) this.payload).run();
                return;
            }
            case 11: {
                SearchFragment fragment = (SearchFragment) this.owner;
                // A cancelled call is ignored even if its reply arrived, so it cannot overwrite
                // the list on screen.
                if (!fragment.isAdded() || call.isCanceled()) return;
                // Loading ends before the list is filled, on every path that gets past the checks.
                fragment.setLoading(false);
                // A failed reply shows as no results, as an empty page does.
                List<ContentItem> results = response.isSuccessful() && response.body() != null
                        && ((SearchResponse) response.body()).data != null ? ((SearchResponse) response.body()).data : new java.util.ArrayList<>();
                fragment.resultsAdapter.setItems(results);
                // The text is set again on each reply because the failure path writes an error
                // message into the same view.
                fragment.noResultsText.setText(R.string.search_no_results);
                fragment.noResultsText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                UsernameEditActivity activity = (UsernameEditActivity) this.owner;
                if (activity.isFinishing()) return;
                String username = (String) this.payload;
                // The button is re-enabled and relabelled before the body is read, so every
                // outcome below leaves it usable.
                activity.submitButton.setEnabled(true);
                activity.submitButton.setText("Salvar");
                // An error status still yields a JSON body through errorBody, so a rejected name
                // reaches the same checks as an accepted one; an unreadable body gives null.
                JsonObject body = response.isSuccessful() ? (JsonObject) response.body() : errorBody(response);
                if (body == null) {
                    onFailed(activity, "Erro ao verificar o nome de usuário");
                    return;
                }
                // Only an explicit true under available accepts the name; a missing key takes the
                // rejection path.
                if (body.has("available") && body.get("available").getAsBoolean()) {
                    // The checked name is recorded as validated before returnResult hands it back.
                    activity.lastValidatedUsername = username;
                    activity.usernameValid = true;
                    activity.returnResult(username);
                    return;
                }
                activity.usernameValid = false;
                activity.showError(body.has("message") && !body.get("message").isJsonNull()
                        ? body.get("message").getAsString() : "Nome de usuário indisponível");
                // Each suggestion becomes a chip; choosing one returns it at once.
                LinearLayout status = activity.statusLayout;
                // Chips from an earlier check are cleared first, so suggestions never pile up.
                status.removeAllViews();
                // A suggestions value that is not an array is ignored, leaving the layout empty.
                if (body.has("suggestions") && body.get("suggestions").isJsonArray()) {
                    for (JsonElement element : body.getAsJsonArray("suggestions")) {
                        String suggestion = element.getAsString();
                        TextView chip = new TextView(activity);
                        chip.setText(suggestion);
                        chip.setFocusable(true);
                        chip.setClickable(true);
                        // 12 dp in pixels: at density 2.0 this gives 24 px of horizontal padding
                        // and 12 px vertically.
                        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
                        chip.setPadding(padding, padding / 2, padding, padding / 2);
                        FocusStyleListener focusStyle = new FocusStyleListener(13);
                        // Called once with false so the chip starts in the unfocused style before
                        // any focus event arrives.
                        focusStyle.onFocusChange(chip, false);
                        chip.setOnFocusChangeListener(focusStyle);
                        chip.setOnClickListener(new ClickHandler(activity, 22, suggestion));
                        status.addView(chip);
                    }
                }
                // Shown only when at least one chip was added, so an empty or missing suggestion
                // list hides it.
                status.setVisibility(status.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failures mirror the reply branches: the same liveness checks, then a fixed outcome.
        switch (this.kind) {
            case 9: {
                HomeFragment fragment = (HomeFragment) this.owner;
                if (!fragment.isAdded()) return;
                if (fragment.secondDialog != null) fragment.secondDialog.dismiss();
                onFailed(fragment.requireContext(), "Erro de conexão");
                return;
            }
            case 10: {
                // Without the subtitles the video still plays.
                if (((PlayerActivity) this.owner).isFinishing()) return;
                ((Runnable) this.payload).run();
                return;
            }
            case 11: {
                SearchFragment fragment = (SearchFragment) this.owner;
                if (!fragment.isAdded() || call.isCanceled()) return;
                fragment.setLoading(false);
                fragment.resultsAdapter.setItems(new java.util.ArrayList<>());
                // Unlike an empty reply, a network failure shows the error text in place of the
                // no-results text.
                fragment.noResultsText.setText(R.string.profile_list_error);
                fragment.noResultsText.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                UsernameEditActivity activity = (UsernameEditActivity) this.owner;
                if (activity.isFinishing()) return;
                // Restored exactly as in onResponse, so a failed check never leaves the button
                // disabled.
                activity.submitButton.setEnabled(true);
                activity.submitButton.setText("Salvar");
                onFailed(activity, "Erro de conexão");
                return;
            }
        }
    }

    /**
     * A rejected name comes back as an error status whose JSON body carries the message; any other
     * error body gives null.
     */
    private static JsonObject errorBody(Response response) {
        // Any exception, whether from reading the body or from malformed JSON, gives null, which
        // the caller shows as a check error.
        try {
            if (response.errorBody() == null) return null;
            JsonElement parsed = JsonParser.parseString(response.errorBody().string());
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows a short toast with the given context; with quiet set the message is dropped and
     * nothing else happens.
     */
    private void onFailed(android.content.Context context, String message) {
        if (!this.quiet) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
