// Stand-in for a library internal: media3 androidx.media3.extractor.text.webvtt.WebvttCueParser.
// Only the members the remaining leftover code calls.
package webvtt;

import java.util.List;
import java.util.regex.Pattern;

public final class WebvttCueParser {
    public static final Pattern CUE_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    private WebvttCueParser() {}

    /**
     * Settings are ignored and parseText returns markup raw; media3 parses both.
     */
    public static void parseSettings(String settings, WebvttCueInfoBuilder config) {}

    public static CharSequence parseText(String id, String markup, List<?> styles) {
        return markup;
    }
}
