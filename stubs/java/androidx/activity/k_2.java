// Stand-in for a library internal: androidx.activity ComponentActivity.ReportFullyDrawnExecutor.
// Only the members the remaining leftover code calls.
package androidx.activity;

public class k_2 {
    public Runnable p;
}
