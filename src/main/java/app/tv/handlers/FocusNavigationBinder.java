package app.tv.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.apptv.R;

/**
 * Define os vizinhos de foco do D-pad (acima e abaixo) de cada row anexada ao RecyclerView.
 */
public final class FocusNavigationBinder implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public void onChildViewAttachedToWindow(View row) {
        // Every attached row gets the same fixed neighbours: up always goes to the hero section
        // and down to the platforms carousel.
        row.setNextFocusUpId(R.id.hero_section);
        row.setNextFocusDownId(R.id.carousel_platforms);
    }

    @Override
    public void onChildViewDetachedFromWindow(View row) {
        // Nada a desfazer ao desanexar.
    }
}
