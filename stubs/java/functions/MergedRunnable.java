// Stand-in for a library internal: an R8 merged Runnable lambda (ActivityRecreator posts).
// Only the members the remaining leftover code calls.
package functions;

public class MergedRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public Object q;

    public MergedRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {}
}
