package app.tv.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.FocusHighlightListener;
import com.belbezo.apptv.R;

/**
 * Ao anexar cada row, define o vizinho de foco abaixo e instala o listener de foco;
 * ao desanexar, remove esse listener.
 */
public final class FocusBindingCallback implements RecyclerView.OnChildAttachStateChangeListener {
    public final SeriesDetailFragment host;

    public FocusBindingCallback(SeriesDetailFragment host) {
        this.host = host;
    }
    @Override
    public void onChildViewAttachedToWindow(View child) {
        child.setNextFocusDownId(R.id.related_row);
        // A new listener is installed on each attach. It is removed on detach, so rows that leave
        // the window drop it.
        child.setOnFocusChangeListener(new FocusHighlightListener(9, this));
    }

    @Override
    public void onChildViewDetachedFromWindow(View child) {
        child.setOnFocusChangeListener(null);
    }
}
