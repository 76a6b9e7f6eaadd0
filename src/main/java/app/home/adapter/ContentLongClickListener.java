/*
 * Handles a long press on a content card. It maps the holder's current position through the
 * adapter to a ContentItem. A continue-watching entry opens a resume/restart dialog owned by the
 * home fragment. Other items, except free channels, show their title in a toast. It returns false
 * only when the position is unknown or the adapter has no clickListener; every other path consumes
 * the press.
 */
package app.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.handlers.ActionClickListener;
import app.tv.handlers.DialogDismissListener;
import app.tv.handlers.FocusColorListener;
import app.tv.handlers.HomeFragment;
import app.tv.handlers.HomeHolder;

import com.belbezo.apptv.R;
import com.belbezo.apptv.model.ContentItem;

public final class ContentLongClickListener implements View.OnLongClickListener {

    public final ContentItemAdapter adapterRef;
    /**
     * The holder is stored once, and its position is read again on each press because recycling
     * changes what it shows.
     */
    public final ContentViewHolder holder;

    public ContentLongClickListener(ContentItemAdapter adapter, ContentViewHolder holder) {
        this.adapterRef = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ContentItemAdapter adapter = adapterRef;
        // NO_POSITION is returned when the holder is not currently bound to the adapter, for
        // example during a pending layout.
        int pos = holder.getBindingAdapterPosition();
        // The same clickListener is also the path to the home fragment, so without it there is
        // nowhere to show a dialog.
        if (pos == RecyclerView.NO_POSITION || adapter.clickListener == null) return false;

        int realIdx = adapter.toItemIndex(pos);
        ContentItem item = (ContentItem) adapter.items.get(realIdx);

        HomeHolder clickListener = adapter.clickListener;
        HomeFragment fragment = clickListener.home;
        String itemType = item.getResolvedType();
        String title = item.title;

        // Verifica se é uma entrada de Continue Watching
        if (item.isContinueWatchingEntry()) {
            // LÓGICA PARA CONTEÚDOS DE CONTINUE WATCHING
            if (fragment.secondDialog == null || !fragment.secondDialog.isShowing()) {
                // A new dialog is built only when none is showing. If one is already showing,
                // nothing happens and the press is still consumed.
                fragment.secondDialog = new Dialog(fragment.requireContext());
                fragment.secondDialog.setContentView(R.layout.dialog_second_layout);
                // Back and outside touches cannot cancel the dialog, so it closes only through its
                // own controls.
                fragment.secondDialog.setCancelable(false);
                fragment.secondDialog.setCanceledOnTouchOutside(false);

                if (fragment.secondDialog.getWindow() != null) {
                    // A transparent window leaves the layout's own drawables as the only visible
                    // background.
                    fragment.secondDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT)
                    );
                }

                View continueButton = fragment.secondDialog.findViewById(R.id.continueButton);
                TextView resume = (TextView) fragment.secondDialog.findViewById(R.id.continueButton2);
                TextView restart = (TextView) fragment.secondDialog.findViewById(R.id.continueButton1);
                TextView body = (TextView) fragment.secondDialog.findViewById(R.id.textView11);

                // The "%title%" token in the layout's text is replaced with the item's title.
                String message = body.getText().toString().replace("%title%", item.title);
                body.setText(message);

                continueButton.setOnClickListener(new ActionClickListener(fragment, 12));
                resume.setOnFocusChangeListener(new FocusColorListener(fragment, resume, 0));
                restart.setOnFocusChangeListener(new FocusColorListener(fragment, restart, 1));
                // Only the resume action receives the item. The other two buttons get action codes
                // handled by the fragment.
                resume.setOnClickListener(new ClickHandler(fragment, 18, item));
                restart.setOnClickListener(new ActionClickListener(fragment, 13));
                fragment.secondDialog.setOnDismissListener(new DialogDismissListener(fragment, 1));
                fragment.secondDialog.show();
                // Restart gets focus first, so the remote's first confirm lands on it.
                restart.requestFocus();
                return true;
            }
        } else if (!"free_channel".equals(itemType)) {
            Context context = fragment.getContext();
            Toast.makeText(context, title, Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
