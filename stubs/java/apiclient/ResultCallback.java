// Stand-in for a library internal: GMS ResultCallback.
// Only the members the remaining leftover code calls.
package apiclient;

public interface ResultCallback {
    void b(apiclient.Result result);
}
