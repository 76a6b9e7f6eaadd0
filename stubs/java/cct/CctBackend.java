// Stand-in for a library internal: datatransport CctTransportBackend.
// Only the members the remaining leftover code calls.
package cct;

import backends.EventBackend;
import transport.PendingEvent;

public class CctBackend implements EventBackend {
    public PendingEvent prepare(PendingEvent event) {
        // Adds none of CctTransportBackend's metadata.
        return event;
    }
}
