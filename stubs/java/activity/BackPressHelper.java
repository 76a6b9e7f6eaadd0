// Stand-in for a library internal: androidx.activity ComponentActivity back-press helper.
// Only the members the remaining leftover code calls.
package activity;

public class BackPressHelper {
    public static void n(BackPressHelper activity) {}
}
