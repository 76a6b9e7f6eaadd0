// Stand-in for a library internal: media3 WakeLockManager holder.
// Only the members the remaining leftover code calls.
package app.media;

public class WakeLockRef {
    public Object manager;
}
