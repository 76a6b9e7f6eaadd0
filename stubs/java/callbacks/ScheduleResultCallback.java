// Stand-in for a library internal: datatransport TransportScheduleCallback.
// Only the members the remaining leftover code calls.
package callbacks;

public interface ScheduleResultCallback {
    void onScheduled(Exception error);
}
