// Stand-in for a library internal the code leaves unnamed: the holder that app.tasks.TaskRunnable kind 0 reads (value) and discards, a lazy warm-up.
// Only the members the remaining leftover code calls.
package widget;

public class DeferredValue {
    public Object value;
}
