/*
 * Both callbacks receive the row where the key was pressed, so a single listener can serve several
 * rows.
 */
package app.tv.focus;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Told by a FocusLockRecyclerView row when UP or DOWN is pressed in it, so the screen can move
 * focus to the row above or below. Returning true consumes the key.
 */
public interface VerticalNavListener {
    boolean onUp(FocusLockRecyclerView recyclerView);

    boolean onDown(FocusLockRecyclerView recyclerView);
}
