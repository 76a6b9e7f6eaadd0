// Stand-in for a library internal: media3 CuesWithTiming.
// Only the members the remaining leftover code calls.
package subtitles;

import java.util.List;

public class TimedCues {
    public final long startTimeUs;
    public final long durationUs;
    public final List<?> cues;

    public TimedCues(long startTimeUs, long durationUs, List<?> cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.cues = cues;
    }
}
