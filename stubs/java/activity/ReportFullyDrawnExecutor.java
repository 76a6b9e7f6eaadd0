// Stand-in for a library internal: androidx.activity ComponentActivity.ReportFullyDrawnExecutor.
// Only the members the remaining leftover code calls.
package activity;

public class ReportFullyDrawnExecutor {
    public Runnable p;
}
