// Stand-in for a library internal: media3 AdPlaybackState ad info (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public class c {
}
