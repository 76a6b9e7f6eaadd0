// Stand-in for a library internal: datatransport EventInternal.Builder.
// Only the members the remaining leftover code calls.
package app.transport;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    public final Map<String, String> metadata = new HashMap<>();

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    /**
     * Never throws here, unlike datatransport, which rejects builds missing required fields.
     */
    public Event build() {
        Event event = new Event();
        event.metadata.putAll(metadata);
        return event;
    }

    public static class Event {
        public final Map<String, String> metadata = new HashMap<>();

        public EventBuilder toBuilder() {
            EventBuilder builder = new EventBuilder();
            builder.metadata.putAll(metadata);
            return builder;
        }
    }
}
