// Stand-in for a library internal: the media3-ui control view's component updaters
// (app.tv.handlers.PlaybackListener, kinds above 3). Only the members the leftover code calls.
package playback;

public final class PlayerComponents {
    public Updater first, second, third, fourth;

    public interface Updater {
        void update();
    }
}
