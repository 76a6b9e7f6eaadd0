// Stand-in for a library internal: media-compat MediaSessionCompat (minified).
// Only the members the remaining leftover code calls.
package android.support.v4.media.session;

public class c {
}
