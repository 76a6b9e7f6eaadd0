// Stand-in for a library internal: androidx.activity FullyDrawnReporter.
// Only the members the remaining leftover code calls.
package activity;

public class FullyDrawnReporter {
    public static void b(FullyDrawnReporter reporter) {}
}
