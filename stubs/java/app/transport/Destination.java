// Stand-in for a library internal: datatransport TransportContext.
// Only the members the remaining leftover code calls.
package app.transport;

import app.priority.PriorityLevel;

public class Destination {
    public final PriorityLevel priority;

    public Destination(PriorityLevel priority) {
        this.priority = priority;
    }

    public Destination withPriority(PriorityLevel priority) {
        return new Destination(priority);
    }
}
