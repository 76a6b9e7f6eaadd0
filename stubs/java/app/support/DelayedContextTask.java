// Stand-in for a library internal: profileinstaller delayed install task.
// Only the members the remaining leftover code calls.
package app.support;

import android.content.Context;

public class DelayedContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
