/*
 * Continues the clear chain after every reply, failed or not, so one bad delete never stops the
 * rest.
 */
package callbacks;

import com.belbezo.apptv.ui.MoreOptionsActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One link of the continue-watching clear chain (MoreOptionsActivity.deleteNext): the reply for the
 * item at index moves the chain on to the next item. A successful delete adds one to the count of
 * removed items; a refused or failed one leaves it as it is, so the closing toast can tell a full
 * clear from a partial one.
 */
public final class DeleteNextCallback implements Callback {
    public final MoreOptionsActivity activity;
    public final int profileId;
    public final ArrayList items;
    public final int index;
    public final int deletedCount;

    public DeleteNextCallback(MoreOptionsActivity activity, int profileId, ArrayList items, int index,
            int deletedCount) {
        this.activity = activity;
        this.profileId = profileId;
        this.items = items;
        this.index = index;
        this.deletedCount = deletedCount;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Once the activity is finishing, no further delete is started and the chain ends here.
        if (activity.isFinishing()) return;
        // Example: the reply for index 2 with a count of 2 asks for index 3, with a count of 3 if
        // this delete succeeded and 2 if not.
        MoreOptionsActivity.deleteNext(activity, profileId, items, index + 1,
                response.isSuccessful() ? deletedCount + 1 : deletedCount);
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        if (activity.isFinishing()) return;
        MoreOptionsActivity.deleteNext(activity, profileId, items, index + 1, deletedCount);
    }
}
