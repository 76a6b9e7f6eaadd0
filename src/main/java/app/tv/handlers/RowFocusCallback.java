/*
 * Serves two roles on the home screen, chosen by kind. As a vertical navigation listener, kind 0
 * moves focus between neighbouring views in the fragment's sections container. Other kinds send Up
 * to a scroll back to the top and Down to the first section. As a Retrofit callback, kind 2
 * handles an IPTV access check and other kinds handle the home content load. A navigation method
 * returns true when it has handled the key.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.HomeResponse;
import com.belbezo.apptv.model.IptvAccessResponse;
import com.belbezo.apptv.ui.LiveTvActivity;
import com.belbezo.apptv.widget.FocusLockRecyclerView;

import app.tv.focus.VerticalNavListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.DispatchRunnable;

public final class RowFocusCallback
    implements VerticalNavListener, Callback
{
    /**
     * One number selects both navigation and response handling, so an instance must be built with
     * the kind that matches its use.
     */
    public final int kind;
    public final HomeFragment fragment;

    public RowFocusCallback(HomeFragment fragment, int kind) {
        this.kind     = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onUp(FocusLockRecyclerView sender) {
        switch (kind) {
            case 0: {
                HomeFragment frag = fragment;
                int idx = HomeFragment.indexOfSection(frag, sender);
                // A negative index leaves Up unhandled by reaching the final branch and returning
                // false.
                if (idx > 0) {
                    View prev = frag.sectionsContainer.getChildAt(idx - 1);
                    // The section is made visible before focus moves to it, because a view that is
                    // not visible cannot take focus.
                    prev.setVisibility(View.VISIBLE);
                    frag.onSectionFocused(prev);
                } else if (idx == 0) {
                    boolean platformsVisible = frag.platformsSection != null
                            && frag.platformsSection.getVisibility() == View.VISIBLE;
                    // From the first section, Up goes back to the platforms section when it is
                    // shown; otherwise the fragment scrolls to the top, with an action passed to
                    // scrollTo.
                    if (platformsVisible) {
                        frag.refocusSection();
                    } else {
                        frag.scrollTo(0, new DispatchRunnable(6, this));
                    }
                } else {
                    return false;
                }
                return true;
            }
            default: {
                DispatchRunnable adjustSpanAction = new DispatchRunnable(8, this);
                fragment.scrollTo(0, adjustSpanAction);
                return true;
            }
        }
    }

    @Override
    public boolean onDown(FocusLockRecyclerView sender) {
        switch (kind) {
            case 0: {
                HomeFragment frag = fragment;
                int idx = HomeFragment.indexOfSection(frag, sender);
                // Example: with 4 sections, idx 2 moves to section 3, while idx 3, the last,
                // returns false and the event is not consumed.
                if (idx >= 0 && idx < frag.sectionsContainer.getChildCount() - 1) {
                    View next = frag.sectionsContainer.getChildAt(idx + 1);
                    next.setVisibility(View.VISIBLE);
                    frag.onSectionFocused(next);
                    return true;
                }
                return false;
            }
            default: {
                HomeFragment frag = fragment;
                // An empty container leaves Down unhandled.
                if (frag.sectionsContainer.getChildCount() > 0) {
                    View first = frag.sectionsContainer.getChildAt(0);
                    first.setVisibility(View.VISIBLE);
                    frag.onSectionFocused(first);
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 2:
                Fragment fragIptv = fragment;
                // isAdded is checked because requireContext throws when the fragment is not
                // attached.
                if (fragIptv.isAdded()) {
                    Toast.makeText(fragIptv.requireContext(),
                            fragIptv.getString(R.string.iptv_load_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Fragment fragOld = fragment;
                // The other kinds check only for an attached activity and show the shared
                // connection error string.
                if (fragOld.getActivity() != null) {
                    Toast.makeText(fragOld.getActivity(),
                            R.string.connection_error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        HomeFragment frag;
        switch (kind) {
            case 2:
                frag = fragment;
                if (!frag.isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The body is cast according to kind, so a call's body type must match the
                    // kind of the listener it is given, or the cast throws.
                    IptvAccessResponse access = (IptvAccessResponse) response.body();
                    // Either plan flag grants entry. The flags bring an existing LiveTvActivity
                    // forward, clearing activities above it, instead of stacking a new one, and
                    // suppress the transition.
                    if (access.hasIptvPlus || access.hasIptvPremium) {
                        Intent intent = new Intent(frag.requireContext(), LiveTvActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        frag.startActivity(intent);
                    } else {
                        Toast.makeText(frag.requireContext(),
                                frag.getString(R.string.iptv_no_plan), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(frag.requireContext(),
                            frag.getString(R.string.iptv_load_error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                frag = fragment;
                if (frag.getActivity() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The response is stored in the view model's cache before the sections are
                    // bound and focus is restored; an unsuccessful response changes nothing and
                    // shows no message.
                    frag.viewModel.cachedHomeResponse = (HomeResponse) response.body();
                    frag.bindSections();
                    frag.restoreFocus();
                }
                break;
        }
    }
}
