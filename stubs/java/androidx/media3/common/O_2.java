// Stand-in for a library internal: media3 MimeTypes helpers (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public final class O_2 {
    private O_2() {}

    public static int i(String mimeType) {
        if (mimeType == null) return -1;
        if (mimeType.startsWith("video/")) return 2;
        if (mimeType.startsWith("audio/")) return 1;
        if (mimeType.startsWith("text/")) return 3;
        return -1;
    }

    public static String j(String codecs) {
        return codecs != null && (codecs.startsWith("avc") || codecs.startsWith("hev") || codecs.startsWith("vp")) ? codecs : null;
    }

    public static String b(String codecs) {
        return codecs != null && (codecs.startsWith("mp4a") || codecs.startsWith("ac-3") || codecs.startsWith("opus")) ? codecs : null;
    }
}
