// Stand-in for a library internal: datatransport DefaultScheduler's persist-event section.
// Only the members the remaining leftover code calls.
package scheduling;

import transport.TransportContext;
import transport.PendingEvent;

public class PersistEventTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportContext context;
    public final PendingEvent event;
    public final int kind;

    public PersistEventTask(EventScheduler scheduler, TransportContext context, PendingEvent event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    /**
     * Empty here; DefaultScheduler persists the event and schedules its upload.
     */
    @Override
    public void run() {
    }
}
