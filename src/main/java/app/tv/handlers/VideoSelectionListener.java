package app.tv.handlers;

/** Listener for starting playback of a chosen video */
public interface VideoSelectionListener {
    /**
     * Receives the id of the chosen video and its audio type.
     */
    void playVideo(int videoId, String audioType);
}
