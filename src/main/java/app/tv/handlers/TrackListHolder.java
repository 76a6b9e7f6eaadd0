/*
 * Bundles the activity, a track list and its kind; PlayerControlsClickListener uses type 0 for
 * quality, 1 for audio and 2 for subtitles.
 */
package app.tv.handlers;

import com.belbezo.apptv.ui.PlayerActivity;

import java.util.ArrayList;

/**
 * Represents a track holder.
 */
public final class TrackListHolder {
    public final int type;
    public final PlayerActivity activity;
    public final ArrayList tracks;

    public TrackListHolder(PlayerActivity activity, ArrayList tracks, int type) {
        this.type = type;
        this.activity = activity;
        this.tracks = tracks;
    }
}
