// Stand-in for a library internal: datatransport LogEventDropped.Reason.
// Only the members the remaining leftover code calls.
package app.metrics;

public enum DropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
