// Stand-in for a library internal: media3 extractor sync helper (minified).
// Only the members the remaining leftover code calls.
package b0;

public final class b_2 {
    private b_2() {}

    public static int i(int value) {
        return -1;
    }
}
