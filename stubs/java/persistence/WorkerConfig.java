// Stand-in for a library internal: datatransport WorkScheduler configuration.
// Only the members the remaining leftover code calls.
package persistence;

public class WorkerConfig {
}
