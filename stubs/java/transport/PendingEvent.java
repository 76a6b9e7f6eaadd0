// Stand-in for a library internal: datatransport EventInternal.
// Only the members the remaining leftover code calls.
package transport;

public class PendingEvent {
}
