/*
 * Shows the account options screen, with profile, subscription, storage and account rows. Each
 * row's MoreOptionsClickListener, modes 0 to 3, serves both as its click handler and, through
 * FocusHighlightListener, as its focus handler. onCreate requests the current user with getMe,
 * answered by ActionDispatcher mode 9, and refreshContent fills the right-hand panel from that
 * user. Static helpers log out, delete continue-watching entries one request at a time, and delete
 * a file tree; dp, valueOrDefault and formatDate format the panel's values.
 */
package com.belbezo.apptv.ui;

import callbacks.DeleteNextCallback;

import app.api.ApiService;

import app.dispatch2.ActionDispatcher;

import app.home.adapter.FocusHighlightListener;

import app.tv.handlers.MoreOptionsClickListener;
import app.tv.handlers.TextColorFocusListener;

import app.util.PlanTheme;

import app.api.ApiClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.model.UserMeResponse;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MoreOptionsActivity extends FragmentActivity {

    public ApiService api;
    public ActionDispatcher dispatcher;

    /**
     * When null, refreshContent shows the logged-out message instead of the profile rows.
     */
    public UserMeResponse user;
    public TextView profileOption;

    public TextView subscriptionOption;

    public TextView storageOption;

    public TextView accountOption;

    public ImageView avatarView;

    public TextView titleText;

    public TextView subtitleText;

    public TextView emptyText;

    public LinearLayout infoContainer;

    public LinearLayout actionContainer;

    public ProgressBar progressBar;

    /**
     * Set to the profile row each time refreshContent draws the profile panel.
     */
    public TextView lastFocusedOption;

    /**
     * Clears every stored preference, then writes the device id back before apply, so the clear
     * and the restore are committed together. It then resets PlanTheme and restarts LoginActivity
     * as a new task.
     */
    public static void logout(MoreOptionsActivity activity) {
        SharedPreferences prefs = (SharedPreferences) activity.dispatcher.target;
        String deviceId = prefs.getString("device_id", null);
        SharedPreferences.Editor editor = prefs.edit().clear();
        // The device id is kept across logouts.
        if (deviceId != null) {
            editor.putString("device_id", deviceId);
        }
        editor.apply();
        PlanTheme.getInstance(activity).clearAll();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Deletes items[index] and hands index and deletedCount to DeleteNextCallback. Once index
     * reaches the list size, it hides the spinner and shows the full message only if every item
     * counted as deleted. Example: 3 items with 2 deleted gives the partial message; an empty list
     * gives the full message at once, because 0 equals 0.
     */
    public static void deleteNext(MoreOptionsActivity activity, int profileId, ArrayList items,
            int index, int deletedCount) {
        if (index >= items.size()) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, deletedCount == items.size() ? R.string.more_history_cleared : R.string.more_history_partially_cleared,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ContentItem item = (ContentItem) items.get(index);
        activity.api.deleteContinueWatching(profileId, item.getResolvedType(), item.getResolvedContentId())
                .enqueue(new DeleteNextCallback(activity, profileId, items, index, deletedCount));
    }

    /**
     * Deletes depth-first, because File.delete does not remove a directory that still has entries.
     * A null or absent file does nothing.
     */
    public static void deleteRecursive(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursive(child);
                    }
                }
            }
            file.delete();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_options);
        // api and dispatcher must be set before the listeners or the getMe call can use them.
        ApiClient client = ApiClient.getInstance(this);
        this.api = client.api;
        this.dispatcher = client.storage;

        profileOption = this.findViewById(R.id.option_profile);
        subscriptionOption = this.findViewById(R.id.option_subscription);
        storageOption = this.findViewById(R.id.option_storage);
        accountOption = this.findViewById(R.id.option_account);

        avatarView = this.findViewById(R.id.options_avatar);
        titleText = this.findViewById(R.id.options_title);
        subtitleText = this.findViewById(R.id.options_subtitle);
        emptyText = this.findViewById(R.id.options_description);
        infoContainer = this.findViewById(R.id.options_info);
        actionContainer = this.findViewById(R.id.options_actions);
        progressBar = this.findViewById(R.id.options_progress);
        PlanTheme.getInstance(this).applyTo(progressBar);

        MoreOptionsClickListener profileOptionListener = new MoreOptionsClickListener(this, 0);
        profileOption.setOnFocusChangeListener(new FocusHighlightListener(7, profileOptionListener));
        profileOption.setOnClickListener(profileOptionListener);

        MoreOptionsClickListener subscriptionOptionListener = new MoreOptionsClickListener(this, 1);
        subscriptionOption.setOnFocusChangeListener(new FocusHighlightListener(7, subscriptionOptionListener));
        subscriptionOption.setOnClickListener(subscriptionOptionListener);

        MoreOptionsClickListener storageOptionListener = new MoreOptionsClickListener(this, 2);
        storageOption.setOnFocusChangeListener(new FocusHighlightListener(7, storageOptionListener));
        storageOption.setOnClickListener(storageOptionListener);

        MoreOptionsClickListener accountOptionListener = new MoreOptionsClickListener(this, 3);
        accountOption.setOnFocusChangeListener(new FocusHighlightListener(7, accountOptionListener));
        accountOption.setOnClickListener(accountOptionListener);

        // The spinner stays visible until the getMe answer is handled, and the profile row takes
        // focus for D-pad use.
        progressBar.setVisibility(View.VISIBLE);
        api.getMe().enqueue(new ActionDispatcher(9, this));
        profileOption.requestFocus();
    }

    /**
     * Rebuilds the profile panel from scratch, removing the rows and buttons from any earlier
     * view.
     */
    public final void refreshContent() {
        lastFocusedOption = profileOption;
        titleText.setText(R.string.more_profile_title);
        subtitleText.setText(R.string.more_profile_subtitle);
        actionContainer.removeAllViews();
        infoContainer.removeAllViews();

        if (user == null) {
            emptyText.setText(R.string.logged_out_message);
            return;
        }

        emptyText.setText(this.getString(R.string.more_profile_welcome,
                valueOrDefault(user.name)));
        addInfoRow(this.getString(R.string.more_label_email), valueOrDefault(user.email));
        // extraContent is a boolean, so this row shows "Ativado" or "Desativado" and never the
        // placeholder.
        addInfoRow(this.getString(R.string.more_label_extra_content), valueOrDefault(
                user.extraContent ? "Ativado" : "Desativado"));
        addInfoRow(this.getString(R.string.more_label_created_at), formatDate(user.createdAt));
        // "active" is shown as "Ativado"; any other status is shown as received, and none as the placeholder.
        addInfoRow(this.getString(R.string.more_label_status), valueOrDefault(user.status == null ? null : user.status.replace("active", "Ativado")));
    }

    /**
     * Adds a focusable 42 dp button with a 12 dp top margin to the action column, styled like the
     * info rows.
     */
    public final void addActionButton(int labelResId, android.view.View.OnClickListener listener) {
        TextView button = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(42));
        params.topMargin = dp(12);
        button.setLayoutParams(params);
        button.setPadding(dp(18), 0, dp(18), 0);
        button.setGravity(Gravity.CENTER);
        button.setText(labelResId);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14.0F);
        button.setBackgroundResource(R.drawable.bg_option_row);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.setOnFocusChangeListener(new TextColorFocusListener(button, 2));
        button.setOnClickListener(listener);
        actionContainer.addView(button);
    }

    /**
     * Stacks a small label over a larger white value inside a padded row; orientation 1 is
     * LinearLayout.VERTICAL.
     */
    public final void addInfoRow(String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(12);
        row.setLayoutParams(params);
        row.setPadding(dp(16), dp(14), dp(16), dp(14));
        row.setBackgroundResource(R.drawable.bg_option_row);

        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextColor(-1275068417);
        labelView.setTextSize(12.0F);

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(16.0F);
        valueView.setPadding(0, dp(4), 0, 0);

        row.addView(labelView);
        row.addView(valueView);
        infoContainer.addView(row);
    }

    /**
     * Converts dp to pixels and rounds. Example: 12 dp at density 1.5 is 18 px.
     */
    public final int dp(int value) {
        return Math.round((value * getResources().getDisplayMetrics().density));
    }

    /**
     * Null and empty strings both become the placeholder text.
     */
    public final String valueOrDefault(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.more_placeholder) : value;
    }

    /**
     * Parses the value as a UTC timestamp and shows it as day/month/year. Empty input gives the
     * placeholder; a parse failure returns the value with its T turned to a space and the Z suffix
     * removed.
     */
    public final String formatDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return getString(R.string.more_placeholder);
        }

        try {
            DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.US);
            apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The microseconds are cut to milliseconds, which is what SSS reads.
            Date date = apiFormat.parse(value.replaceFirst("(\\.\\d{3})\\d{3}Z$", "$1Z"));
            if (date == null) {
                return value;
            }
            return new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR")).format(date);
        } catch (ParseException ignored) {
            // Example: a value ending in "T10:00:00.000000Z" that fails to parse ends in "
            // 10:00:00".
            return value.replace('T', ' ').replace(".000000Z", "").replace("Z", "");
        }
    }

}
