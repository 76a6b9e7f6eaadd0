// Stand-in for a library internal: media3 Util (minified).
// Only the members the remaining leftover code calls.
package V;

public final class S_2 {
    public static final String a_2 = "";

    private S_2() {}
}
