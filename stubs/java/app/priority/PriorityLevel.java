// Stand-in for a library internal: datatransport Priority.
// Only the members the remaining leftover code calls.
package app.priority;

public enum PriorityLevel {
    DEFAULT, VERY_LOW, HIGHEST
}
