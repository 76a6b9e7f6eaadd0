// Stand-in for a library internal: media3 WakeLockManager / WifiLockManager lock holder.
// Only the members the remaining leftover code calls.
package app.tasks;

public class LockManager {
    public Object lock;
}
