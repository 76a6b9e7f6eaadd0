// Stand-in for a library internal: androidx.activity ComponentActivity back-press helper (minified).
// Only the members the remaining leftover code calls.
package androidx.activity;

public class l_2 {
    public static void n(l_2 activity) {}
}
