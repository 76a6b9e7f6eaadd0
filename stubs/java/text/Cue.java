// Stand-in for a library internal: media3 androidx.media3.common.text.Cue.
// Only the members the remaining leftover code calls.
package text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
