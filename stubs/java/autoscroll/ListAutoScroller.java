// Stand-in for a library internal: androidx.core AutoScrollHelper (ListViewAutoScrollHelper).
// Only the members the remaining leftover code calls.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public abstract class ListAutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public Ramp ramp = new Ramp();
    public View view;
    public ListView list;

    public abstract boolean shouldAnimate();

    public static class Ramp {
        public long startTime;
        public long stopTime;
        public long deltaTime;
        public float stopValue;
        public int rampDownDuration;
        public float targetVelocityY;

        public float valueAt(long currentTime) {
            // Jumps straight to 1; AutoScrollHelper ramps up and down over time.
            return currentTime < startTime ? 0.0f : 1.0f;
        }
    }
}
