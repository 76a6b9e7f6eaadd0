/*
 * One click listener class serves many home-screen buttons, and the action code fixed at
 * construction picks the branch that onClick runs. Branches swap the screen in the parent fragment
 * manager's container, call into HomeFragment to show the profile menu or open the featured item,
 * dismiss dialogs held by the fragment, start other activities, close the app, or queue an IPTV
 * access request. Every piece of state it reads, such as the featured list and index, the dialogs,
 * the profile container and the menu button, lives on the owning fragment.
 */
package app.tv.handlers;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.ApiClient;
import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;
import com.belbezo.apptv.ui.MoreOptionsActivity;
import com.belbezo.apptv.ui.ProfileSelectActivity;
import com.belbezo.apptv.ui.SubscriptionActivity;

/**
 * Listener for action button clicks
 */
public final class ActionClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    /**
     * Values 0 to 13 each have a case; any other value, including a negative one, falls to default
     * and opens SubscriptionActivity.
     */
    public final int action;

    public ActionClickListener(HomeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // profileClickListener
                owner.showProfileMenu();
                break;

            case 1: { // my list
                // Replace the current screen and keep it on the back stack
                FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                // The tag lets the FragmentManager find this fragment later with
                // findFragmentByTag; the catalog and search branches below differ only in fragment
                // class and tag.
                transaction.replace(R.id.fragment_container, new FavoritesFragment(), "my_list");
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }

            case 2: { // catalogClickListener
                FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, new CatalogFragment(), "catalog");
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }

            case 3: { // searchClickListener
                FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, new SearchFragment(), "search");
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }

            case 4: // iptvClickListener
                HomeFragment selfA4 = owner;
                // The access check is queued, not answered here; its outcome goes to a
                // RowFocusCallback built with this fragment and the code 2.
                ApiClient.getInstance(selfA4.requireContext()).api
                    .getIptvAccess().enqueue(new RowFocusCallback(selfA4, 2));
                break;

            case 5: // watchClickListener
                HomeFragment selfA5 = owner;
                // The isEmpty check guards get(), but featuredIndex must already be in range. For
                // example, type "movie" calls openPage(id), while "series" or "anime" calls
                // openPageWithTitle(id, type); null content or any other type does nothing.
                if (!selfA5.featuredItems.isEmpty()
                        && selfA5.featuredItems.get(selfA5.featuredIndex).content != null) {
                    ContentItem c = selfA5.featuredItems.get(selfA5.featuredIndex).content;
                    if ("movie".equals(c.type)) {
                        selfA5.openPage(c.id);
                    } else {
                        if ("series".equals(c.type) || "anime".equals(c.type)) {
                            selfA5.openPageWithTitle(c.id, c.type);
                        }
                    }
                }
                break;

            case 6: // dismiss first dialog
                // firstDialog must be non-null whenever a button using code 6, 7 or 8 can be
                // clicked.
                owner.firstDialog.dismiss();
                break;

            case 7: // dismiss first dialog and focus Home
                HomeFragment selfA7 = owner;
                // Focus moves to the Home entry only after the dialog is dismissed.
                selfA7.firstDialog.dismiss();
                selfA7.menuHomeButton.requestFocus();
                break;

            case 8: // exit from first dialog
                HomeFragment selfA8 = owner;
                selfA8.firstDialog.dismiss();
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, which closes the app from the user's view.
                selfA8.requireActivity().finishAffinity();
                break;

            case 9: // change profile
                HomeFragment selfA9 = owner;
                // The profile menu is closed before the new activity starts, so it is not left
                // open on return.
                selfA9.dismissProfileMenu(selfA9.profileContainer, false);
                selfA9.startActivity(new Intent(selfA9.requireContext(), ProfileSelectActivity.class));
                break;

            case 10: // more options
                HomeFragment selfA10 = owner;
                selfA10.dismissProfileMenu(selfA10.profileContainer, false);
                selfA10.startActivity(new Intent(selfA10.requireContext(), MoreOptionsActivity.class));
                break;

            case 11: // exit from profile menu
                HomeFragment selfA11 = owner;
                selfA11.dismissProfileMenu(selfA11.profileContainer, false);
                selfA11.requireActivity().finishAffinity();
                break;

            case 12: // dismiss second dialog
                owner.secondDialog.dismiss();
                break;

            case 13: // dismiss second dialog
                owner.secondDialog.dismiss();
                break;

            default: // open subscription screen
                // Only Fragment methods are used here, so the wider type is enough.
                Fragment selfA12 = owner;
                selfA12.startActivity(new Intent(selfA12.requireContext(), SubscriptionActivity.class));
                break;
        }
    }
}
