/*
 * Sets up the avatar picker screen. onCreate reads the profile name, avatar URL and current avatar
 * id from the launching Intent, and fills a header preview from them. It then prepares a vertical
 * list, shows the progress bar and hides the list. Last, it starts an asynchronous avatar request.
 * The request's AvatarCallback receives this activity, so it can reach the public fields here.
 */
package com.belbezo.apptv.ui;

import app.api.ApiClient;
import app.api.ApiService;

import app.tv.handlers.AvatarCallback;

import app.util.PlanTheme;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;

import app.home.adapter.RoundOutlineProvider;

public class AvatarSelectActivity extends FragmentActivity {

    public RecyclerView avatarList;
    public ProgressBar loadingBar;
    public ApiService avatarService;
    /**
     * Stays -1 when the Intent carries no "selected_avatar_id" extra.
     */
    public int selectedAvatarId = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_select);

        avatarService = ApiClient.getInstance(this).api;
        selectedAvatarId = getIntent().getIntExtra("selected_avatar_id", -1);

        avatarList = findViewById(R.id.avatarList);
        loadingBar = findViewById(R.id.loadingBar);
        PlanTheme.getInstance(this).applyTo(loadingBar);
        avatarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        String name = getIntent().getStringExtra("extra_profile_name");
        String avatarUrl = getIntent().getStringExtra("extra_profile_avatar_url");
        TextView txtName = findViewById(R.id.txtProfileName);
        ImageView imgAvatar = findViewById(R.id.imgAvatarPreview);
        android.widget.FrameLayout frameAvatar = findViewById(R.id.frameAvatarPreview);
        if (name != null) txtName.setText(name);
        // Once clipping is turned on in the next line, the frame's children are cut to the outline
        // this provider supplies.
        frameAvatar.setOutlineProvider(new RoundOutlineProvider(1));
        frameAvatar.setClipToOutline(true);
        // A null or empty URL skips the Glide load and leaves the image view as the layout defines
        // it.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(this).load(avatarUrl).placeholder(R.drawable.ic_user).into(imgAvatar);
        }

        // The list stays hidden until something else makes it visible; this method only starts the
        // request.
        loadingBar.setVisibility(View.VISIBLE);
        avatarList.setVisibility(View.GONE);

        avatarService.getAvatars().enqueue(new AvatarCallback(this));
    }

}
