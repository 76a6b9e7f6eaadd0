// Stand-in for a library internal: GMS measurement background transition task.
// Only the members the remaining leftover code calls.
package measurement;

public class BackgroundTransition {
    public Owner owner;
    public long elapsedMillis;
    public long timestampMillis;

    public static class Owner {
        public Object activityTracker;
    }
}
