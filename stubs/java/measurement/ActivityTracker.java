// Stand-in for a library internal: GMS measurement session tracker.
// Only the members the remaining leftover code calls.
package measurement;

public class ActivityTracker {
    public Object runtime;
    public boolean inBackground;
    public EngagementRecorder engagementRecorder;

    public void checkOnWorkerThread() {}

    public static class EngagementRecorder {
        public Object timeout;

        public void recordEngagement(long elapsedMillis, boolean force, boolean fromBackground) {}
    }
}
