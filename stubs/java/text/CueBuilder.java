// Stand-in for a library internal: media3 Cue.Builder.
// Only the members the remaining leftover code calls.
package text;

import androidx.media3.common.text.Cue;

public class CueBuilder {
    public CharSequence text;
    public Object image;

    public Cue build() {
        // Keeps text only; the image is dropped.
        return new Cue.Builder().setText(text).build();
    }
}
