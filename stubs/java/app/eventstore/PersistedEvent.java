// Stand-in for a library internal: datatransport PersistedEvent.
// Only the members the remaining leftover code calls.
package app.eventstore;

import app.transport.EventBuilder;

public class PersistedEvent {
    public final long id;
    public final Object context;
    public final EventBuilder.Event payload;

    public PersistedEvent(long id, Object context, EventBuilder.Event payload) {
        this.id = id;
        this.context = context;
        this.payload = payload;
    }
}
