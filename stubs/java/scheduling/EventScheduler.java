// Stand-in for a library internal: datatransport DefaultScheduler.
// Only the members the remaining leftover code calls.
package scheduling;

import backends.EventBackend;
import persistence.TransactionExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger logger = Logger.getLogger("EventScheduler");
    public final Map<String, EventBackend> backendRegistry = new HashMap<>();
    public TransactionExecutor guard;
}
