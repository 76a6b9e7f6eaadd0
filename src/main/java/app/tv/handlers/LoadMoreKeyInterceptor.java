package app.tv.handlers;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

/**
 * On DPAD_DOWN near the end of the 4-column grid, selects the last item
 * when it lies on a row below the current selection.
 */
public final class LoadMoreKeyInterceptor implements BaseGridView.OnKeyInterceptListener {

    public final PlatformContentFragment owner;

    public LoadMoreKeyInterceptor(PlatformContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        PlatformContentFragment owner = this.owner;
        if (event.getAction() != KeyEvent.ACTION_DOWN
                || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        int pos = owner.gridView.getSelectedPosition();
        int count = owner.adapter.items.size();
        if (pos < 0 || count == 0 || pos + 4 < count) {
            return false; // Não é a última linha
        }
        int lastIndex = count - 1;
        // Example with count 10: the rows are 0–3, 4–7 and 8–9. From 6 or 7 nothing sits directly
        // below, so selection jumps to 9. From 8 or 9 the key passes through. The 4 must match the
        // grid's column count.
        if (pos >= lastIndex || pos >= (lastIndex / 4) * 4) {
            // Já está no último item ou na última linha real — deixa passar normalmente
            return false;
        }
        // Move a seleção para o último item
        owner.gridView.setSelectedPosition(lastIndex);
        return true;
    }
}
