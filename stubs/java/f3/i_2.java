// Stand-in for a library internal: kotlin.Unit (minified).
// Only the members the remaining leftover code calls.
package f3;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {}
}
