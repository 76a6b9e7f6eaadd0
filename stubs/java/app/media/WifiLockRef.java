// Stand-in for a library internal: media3 WifiLockManager holder.
// Only the members the remaining leftover code calls.
package app.media;

public class WifiLockRef {
    public Object manager;
}
