// Stand-in for a library internal: media3 SubtitleParser.OutputOptions.
// Only the members the remaining leftover code calls.
package subtitles;

public class OutputOptions {
}
