// Stand-in for a library internal: datatransport LogEventDropped.Reason.
// Only the members the remaining leftover code calls.
package app.metrics;

public enum DropReason {
    MAX_RETRIES_REACHED, INVALID_PAYLOD
}
