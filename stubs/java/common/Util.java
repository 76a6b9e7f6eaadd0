// Stand-in for a library internal: media3 androidx.media3.common.util.Util.
// Only the members the remaining leftover code calls.
package common;

public final class Util {
    public static final String LABEL = "media3";

    private Util() {}
}
