// Stand-in for a library internal: media3 AudioBecomingNoisyManager receiver.
// Only the members the remaining leftover code calls.
package audio;

public class AudioBecomingNoisyReceiver {
    public Listener a;
    public State c;

    public interface Listener {
        void onAudioBecomingNoisy();
    }

    public static class State {
        public boolean d;
    }
}
