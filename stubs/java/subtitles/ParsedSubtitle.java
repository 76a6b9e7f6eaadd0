// Stand-in for a library internal: media3 Subtitle (parsed cues).
// Only the members the remaining leftover code calls.
package subtitles;

public class ParsedSubtitle {
    public final Object cues;

    public ParsedSubtitle(Object cues) {
        this.cues = cues;
    }
}
