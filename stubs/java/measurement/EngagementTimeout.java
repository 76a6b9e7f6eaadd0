// Stand-in for a library internal: GMS measurement engagement timeout.
// Only the members the remaining leftover code calls.
package measurement;

public class EngagementTimeout {
    public void cancel() {}
}
