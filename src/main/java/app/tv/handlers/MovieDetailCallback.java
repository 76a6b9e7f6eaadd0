/*
 * Receives the replies of two requests made by MovieDetailFragment, chosen by action. For action
 * 0, the favourite toggle, a success flips owner.isFavorite, swaps and fades in the heart icon and
 * shows a toast, and a failure shows a connection-error toast. For any other action, the home
 * refresh, a successful reply is stored in the activity's HomeStateViewModel before
 * MovieDetailFragment.updateContinueButton runs. Each branch first checks that the fragment still
 * has an activity.
 */
package app.tv.handlers;

import android.widget.Toast;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.ui.HomeStateViewModel;

import androidx.lifecycle.ViewModelProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the movie detail page: 0 the favourite toggle, other the home refresh for
 * the continue button
 */
public final class MovieDetailCallback implements Callback {
    public final MovieDetailFragment owner;
    public final int action;

    public MovieDetailCallback(MovieDetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Only action 0 reports failures. A failed home refresh leaves the continue button as it
        // was.
        switch (action) {
            case 0: // toggleFavoriteCallback failure
                MovieDetailFragment mf = owner;
                // The activity check skips the toast when the fragment is no longer attached by
                // the time the call ends.
                if (mf.getActivity() != null) {
                    Toast.makeText(mf.getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (action) {
            case 0: // toggleFavoriteCallback response
                MovieDetailFragment mf = owner;
                if (mf.getActivity() != null) {
                    // An unsuccessful reply changes nothing and shows no message.
                    if (response.isSuccessful()) {
                        // The state flips locally rather than being read from the response body,
                        // so it stays in step only if each successful call toggles exactly once.
                        mf.isFavorite = !mf.isFavorite;
                        // The icon is chosen from the value that was just flipped, so it shows the
                        // new state.
                        mf.favoriteIcon.setImageResource(mf.isFavorite ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
                        // Alpha is reset to 0 first so the new icon fades in over 200 ms.
                        mf.favoriteIcon.setAlpha(0.0f);
                        mf.favoriteIcon.animate().alpha(1.0f).setDuration(200).start();
                        Toast.makeText(mf.getActivity(),
                                mf.isFavorite ? R.string.added_to_favorites : R.string.removed_from_favorites,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default: // refreshContinueButton
                MovieDetailFragment detailFragment = owner;
                // A missing activity, an unsuccessful reply or a null body each skip the update.
                if (detailFragment.getActivity() != null && response.isSuccessful() && response.body() != null) {
                    // The fresh home response is stored in the activity-scoped view model before
                    // updateContinueButton runs.
                    HomeStateViewModel vm = new ViewModelProvider(detailFragment.requireActivity()).get(HomeStateViewModel.class);
                    vm.cachedHomeResponse = (HomeResponse) response.body();
                    MovieDetailFragment.updateContinueButton(detailFragment);
                }
                break;
        }
    }

    private void logFailure(Call call, Throwable t) {
    }
}
