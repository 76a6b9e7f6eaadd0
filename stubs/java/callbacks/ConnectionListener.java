// Stand-in for a library internal: GMS GoogleApiClient.ConnectionCallbacks.
// Only the members the remaining leftover code calls.
package callbacks;

public interface ConnectionListener {
    void d(int cause);
    void e();
}
