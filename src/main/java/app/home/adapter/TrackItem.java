/*
 * An immutable triple built once per row. Nothing here checks that the two indexes agree with each
 * other or with label.
 */
package app.home.adapter;

/**
 * One row of the player's quality, audio or subtitle list. index counts the tracks of that kind
 * across all groups from 0 (-1 is "Auto" or "Desativada"); trackIndex is the track's index inside
 * its own group.
 */
public final class TrackItem {
    public final String label;
    public final int index;
    public final int trackIndex;

    public TrackItem(String label, int index, int trackIndex) {
        this.label = label;
        this.index = index;
        this.trackIndex = trackIndex;
    }
}
