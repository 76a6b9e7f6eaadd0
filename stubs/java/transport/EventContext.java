// Stand-in for a library internal: datatransport TransportContext.
// Only the members the remaining leftover code calls.
package transport;

public class EventContext {
    public String backendName;
}
