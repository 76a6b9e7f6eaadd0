// Stand-in for a library internal: an R8 outlined helper (SubtitleParser.parseToLegacySubtitle).
// Only the members the remaining leftover code calls.
package com.google.android.gms.internal.measurement;

import subtitles.ParsedSubtitle;
import subtitles.SubtitleParser;

public final class u2 {
    private u2() {}

    public static ParsedSubtitle a(SubtitleParser parser, byte[] data, int length) {
        java.util.List<Object> cues = new java.util.ArrayList<>();
        parser.parse(data, 0, length, new subtitles.OutputOptions(), cues::add);
        return new ParsedSubtitle(cues);
    }
}
