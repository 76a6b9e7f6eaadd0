// Stand-in for a library internal: datatransport TransportContext of an upload.
// Only the members the remaining leftover code calls.
package transport;

public class TransportEvent {
}
