/*
 * Guide entry for one programme on a channel, with start and end times in milliseconds. Progress
 * and the current-programme check are measured against the system clock shifted by a shared
 * offset.
 */
package com.belbezo.apptv.model;

public class EpgProgram {
    public String channelId;
    public String title;
    public String description;
    public long startTime;
    public long endTime;
    /**
     * Static and shared by every instance; since it is added to System.currentTimeMillis(),
     * changing it shifts every progress and isNow result at once.
     */
    public static long clockOffset = 0;

    public EpgProgram(String channelId, String title, String description, long startTime, long endTime) {
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public int getProgressPercent() {
        long current = now();
        // A programme not yet started, or with a zero-length or reversed interval, reports 0,
        // which also avoids dividing by zero.
        if (current < startTime || endTime <= startTime) return 0;
        if (current >= endTime) return 100;
        // For example, start 0, end 3600000 and now 900000 give 25; the long math avoids overflow
        // before the int cast.
        return (int) ((current - startTime) * 100L / (endTime - startTime));
    }

    public boolean isNow() {
        long current = now();
        // Half-open interval: true at the start instant, false at the end instant.
        return current >= startTime && current < endTime;
    }
}
