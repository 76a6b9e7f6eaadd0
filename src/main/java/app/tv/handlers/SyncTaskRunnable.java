package app.tv.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;

/**
 * Represents a sync task runnable.
 */
public final class SyncTaskRunnable implements Runnable {
    /**
     * Chosen by the constructor: 0 and 1 are the two steps of the recycler focus sequence, and 2
     * is the event delivery task. The Object fields are cast back according to mode.
     */
    public final int mode;
    public final Object owner;
    public final Object recycler;
    public final Object target;
    public final int position;

    public SyncTaskRunnable(HomeFragment owner, RecyclerView recycler, FocusLockRecyclerView target, int position) {
        this.mode = 0;
        this.owner = owner;
        this.recycler = recycler;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final HomeFragment owner1 = (HomeFragment) this.owner;
                final FocusLockRecyclerView target1 = (FocusLockRecyclerView) this.target;
                final RecyclerView recycler1 = (RecyclerView) this.recycler;
                final int pos = this.position;
                // Reposts itself as mode 1, so the move happens on a later pass of the recycler's
                // message queue, not synchronously.
                recycler1.post(new SyncTaskRunnable(owner1, target1, pos, recycler1));
                break;
            case 1:
                final HomeFragment owner2 = (HomeFragment) this.owner;
                final FocusLockRecyclerView vSectionRecycler = (FocusLockRecyclerView) this.target;
                vSectionRecycler.moveToPosition(this.position);
                final RecyclerView recyclerView = (RecyclerView) this.recycler;
                // After moving the target, focus handling is posted again on the recycler to run
                // after that layout change.
                recyclerView.post(new FocusRunnable2(owner2, recyclerView, this.position, 3));
                break;
        }
    }

    public SyncTaskRunnable(HomeFragment owner, FocusLockRecyclerView target, int position, RecyclerView recycler) {
        this.mode = 1;
        this.owner = owner;
        this.target = target;
        this.position = position;
        this.recycler = recycler;
    }
}
