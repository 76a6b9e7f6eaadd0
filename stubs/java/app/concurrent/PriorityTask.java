// Stand-in for a library internal: Firebase CustomThreadFactory task.
// Only the members the remaining leftover code calls.
package app.concurrent;

import android.os.StrictMode;

public class PriorityTask {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}
