// Stand-in for a library internal: androidx.activity FullyDrawnReporter (minified).
// Only the members the remaining leftover code calls.
package androidx.activity;

public class m_2 {
    public static void b(m_2 reporter) {}
}
