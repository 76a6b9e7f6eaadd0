// Stand-in for a library internal: media3 WebvttCueParser.WebvttCueInfoBuilder.
// Only the members the remaining leftover code calls.
package webvtt;

import text.CueBuilder;

public class WebvttCueInfoBuilder {
    public CharSequence text;

    public CueBuilder builder() {
        CueBuilder builder = new CueBuilder();
        // Copies the text only, no layout.
        builder.text = text;
        return builder;
    }
}
