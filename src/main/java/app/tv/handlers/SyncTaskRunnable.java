/*
 * Combines three posted tasks in one Runnable, where the constructor used fixes mode. Mode 0 posts
 * a mode 1 copy on the recycler so that the work runs on a later pass of its queue. Mode 1 moves
 * the FocusLockRecyclerView to position, then posts a CardFocusRunnable with code 3. Mode 2 runs a
 * CleanUpTask through the event store's runSynchronized, then delivers at once when a network is
 * connected, or runs a RetryTask otherwise.
 */
package app.tv.handlers;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.widget.FocusLockRecyclerView;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import persistence.TransactionExecutor;
import persistence.WorkerConfig;
import storage.EventStore;
import sync.RetryTask;
import sync.SyncRunner;
import sync.CleanUpTask;
import transport.TransportContext;

/**
 * Represents a sync task runnable.
 */
public final class SyncTaskRunnable implements Runnable {
    /**
     * Fixed by the constructor as 0, 1 or 2. Any value other than 0 or 1 runs the sync branch.
     */
    public final int mode;
    /**
     * The fields are typed Object because their contents depend on mode. owner is a HomeFragment
     * in modes 0 and 1 and a SyncRunner in mode 2. recycler is a RecyclerView or a
     * TransportContext, and target is a FocusLockRecyclerView or the onLoaded Runnable.
     */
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
                // This argument order (owner, target, position, recycler) selects the mode 1
                // constructor.
                recycler1.post(new SyncTaskRunnable(owner1, target1, pos, recycler1));
                break;
            case 1:
                final HomeFragment owner2 = (HomeFragment) this.owner;
                final FocusLockRecyclerView vSectionRecycler = (FocusLockRecyclerView) this.target;
                vSectionRecycler.moveToPosition(this.position);
                final RecyclerView recyclerView = (RecyclerView) this.recycler;
                recyclerView.post(new CardFocusRunnable(owner2, recyclerView, this.position, 3));
                break;
            default:
                SyncRunner executor = (SyncRunner) this.owner;
                EventStore eventStore = executor.eventStore;
                // The finally block runs onLoaded after a delivery, after a stored retry, or after
                // a SynchronizationException. Any other exception still propagates once onLoaded
                // has run.
                try {
                    WorkerConfig workerConfig = executor.workerConfig;
                    CleanUpTask task =
                            new CleanUpTask(
                                    15,
                                    workerConfig);
                    TransactionExecutor transactionExecutor = (TransactionExecutor)
                            eventStore;
                    transactionExecutor.runSynchronized(task);
                    // Connectivity is checked only after the clean-up has run; "connectivity" is
                    // the name of the Android connectivity service.
                    ConnectivityManager
                            connectivityManager =
                            (ConnectivityManager)
                                    executor.context
                                            .getSystemService(
                                                    "connectivity");
                    NetworkInfo networkInfo =
                            connectivityManager
                                    .getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        executor.deliver(
                                (TransportContext) recycler,
                                this.position);
                    } else {
                        RetryTask retryTask =
                                new RetryTask(
                                        executor,
                                        this.position,
                                        (TransportContext) recycler);
                        transactionExecutor.runSynchronized(retryTask);
                    }
                } catch (SynchronizationException e) {
                    // A SynchronizationException schedules a retry through retryPolicy with
                    // position + 1 and false, so a value of 2 becomes 3.
                    executor.retryPolicy.scheduleRetry(
                            (TransportContext) recycler,
                            this.position + 1,
                            false);
                } finally {
                    ((Runnable) this.target).run();
                }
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

    /**
     * Mode 2 constructor. The choice between delivery and retry is made later in run, not here.
     */
    public SyncTaskRunnable(SyncRunner executor, TransportContext recycler, int position, Runnable onLoaded) {
        this.mode = 2;
        this.owner = executor;
        this.recycler = recycler;
        this.position = position;
        this.target = onLoaded;
    }
}
