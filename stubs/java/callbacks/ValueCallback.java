// Stand-in for a library internal: a library value-callback marker.
// Only the members the remaining leftover code calls.
package callbacks;

public interface ValueCallback {
}
