// Stand-in for a library internal: media3 AudioBecomingNoisyManager receiver.
// Only the members the remaining leftover code calls.
package androidx.media3.common.audio;

public class b_2 {
    public Listener a;
    public State c;

    public interface Listener {
        void onAudioBecomingNoisy();
    }

    public static class State {
        public boolean d;
    }
}
