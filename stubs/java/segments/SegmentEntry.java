// Stand-in for a library internal: a library index entry with timestamps.
// Only the members the remaining leftover code calls.
package segments;

public class SegmentEntry {
    public long[] timestamps = new long[0];
}
