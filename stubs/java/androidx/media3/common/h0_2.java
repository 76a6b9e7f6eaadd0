// Stand-in for a library internal: media3 Id3Decoder.FramePredicate (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public interface h0_2 {
}
