// Stand-in for a library internal: media3 Timeline.Period as the ads loader takes it (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public class g0_2 {
}
