package app.tv.handlers;

/** Listener for starting playback of a chosen video */
public interface PlaybackListener2 {
    /**
     * Receives the id of the chosen video and the resolution string picked for it.
     */
    void playVideo(int videoId, String resolution);
}
