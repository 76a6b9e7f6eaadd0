// Stand-in for a library internal: datatransport TransportContext.
// Only the members the remaining leftover code calls.
package transport;

import app.priority.PriorityLevel;

public class TransportContext {
    public String backendName;
    public final PriorityLevel priority;

    public TransportContext(PriorityLevel priority) {
        this.priority = priority;
    }

    public TransportContext withPriority(PriorityLevel priority) {
        // Drops backendName; the library copies it and the extras.
        return new TransportContext(priority);
    }
}
