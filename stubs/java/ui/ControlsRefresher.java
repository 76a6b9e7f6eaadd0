// Stand-in for a library internal: media3-ui PlayerControlView progress updater.
// Only the members the remaining leftover code calls.
package ui;

public interface ControlsRefresher {
    void refresh();
}
