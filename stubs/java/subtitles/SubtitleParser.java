// Stand-in for a library internal: media3 androidx.media3.extractor.text.SubtitleParser.
// Only the members the remaining leftover code calls.
package subtitles;

public interface SubtitleParser {
    void parse(byte[] data, int offset, int length, OutputOptions options, common.ResultSink output);
    ParsedSubtitle parseToSubtitle(byte[] data, int offset, int length);
    int j();
    void reset();
}
