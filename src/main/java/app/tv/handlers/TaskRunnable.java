/*
 * Runnable that carries four untyped slots, with kind choosing how they are cast. Kind 0 scrolls
 * HomeFragment's contentScroll so a point in a section's poster sits a third of the way down the
 * viewport, and passes the fourth slot to scrollTo. Kind 1 schedules a transport event: it finds
 * the backend by name, prepares the event, persists it through the store's synchronized run and
 * reports the outcome to the callback. Any other kind does nothing.
 */
package app.tv.handlers;

import android.view.View;

import app.eventstore.SQLiteEventStore;

import backends.EventBackend;
import callbacks.ScheduleResultCallback;
import cct.CctBackend;

import java.util.logging.Logger;

import persistence.TransactionExecutor;
import scheduling.EventScheduler;
import scheduling.PersistEventTask;
import transport.TransportContext;
import transport.PendingEvent;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                HomeFragment fragment = (HomeFragment) first;
                int viewportH = fragment.contentScroll.getHeight();
                int[] sectionLoc = new int[2];
                ((View) second).getLocationInWindow(sectionLoc);
                int[] scrollLoc = new int[2];
                fragment.contentScroll.getLocationInWindow(scrollLoc);
                // Both locations are in window coordinates, so the difference is the section's
                // offset from the scroll view's top. Adding getScrollY turns it into a position in
                // the content.
                int sectionRelY = sectionLoc[1] - scrollLoc[1];
                int scrollY = sectionRelY + fragment.contentScroll.getScrollY();
                View posterView = (View) third;
                int posterTop = posterView.getTop();
                // The point taken is one third of the poster's height below its top.
                int posterMid = posterTop + posterView.getHeight() / 3;
                int posterAbsY = posterMid + scrollY;
                // For example, viewport 900, section content Y 1200, poster top 40 and height 300
                // give 140, then 1340, then a target of 1340 - 300 = 1040.
                int targetY = posterAbsY - viewportH / 3;
                // Clamped at 0, so posters near the top of the content never ask for a negative
                // scroll.
                fragment.scrollTo(Math.max(0, targetY), (Runnable) fourth);
                return;
            }
            case 1: {
                TransportContext context = (TransportContext) second;
                String backendName = context.backendName;
                ScheduleResultCallback callback = (ScheduleResultCallback) third;
                PendingEvent event = (PendingEvent) fourth;
                EventScheduler scheduler = (EventScheduler) first;
                Logger logger = EventScheduler.logger;
                try {
                    EventBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unregistered backend is logged and handed to the callback as an
                    // IllegalArgumentException instead of being thrown.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        PendingEvent prepared = ((CctBackend) backend).prepare(event);
                        TransactionExecutor guard = scheduler.guard;

                        ((SQLiteEventStore) guard).runSynchronized(new PersistEventTask(scheduler, context, prepared, 0));
                        callback.onScheduled(null);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onScheduled(e);
                    return;
                }
            }
        }
    }
}
