// Stand-in for media3's public androidx.media3.extractor.ChunkIndex (timesUs), as ChunkIndexMerger.add reads it (ActionDispatcher type 21, indexEntry).
// Only the members the remaining leftover code calls.
package segments;

public class SegmentEntry {
    public long[] timestamps = new long[0];
}
