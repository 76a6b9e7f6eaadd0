// Stand-in for a library internal: media3 Metadata (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public class N_2 {
}
