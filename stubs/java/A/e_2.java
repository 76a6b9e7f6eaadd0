// Stand-in for a library internal: an R8 outlined LocaleList helper (minified).
// Only the members the remaining leftover code calls.
package A;

import java.util.Locale;

public final class e_2 {
    private e_2() {}

    public static void l() {}

    public static Locale m() {
        return Locale.getDefault();
    }
}
