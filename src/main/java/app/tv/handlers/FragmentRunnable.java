package app.tv.handlers;

public final class FragmentRunnable implements Runnable {
    public final int mode;
    public final MediaListFragment fragment;

    public FragmentRunnable(MediaListFragment mediaListFragment, int i) {
        this.mode = i;
        this.fragment = mediaListFragment;
    }

    @Override
    public final void run() {
        // Mode 1 runs once the overlay is laid out. It slides the overlay from its offset back to
        // x=0 while fading it in over 300 ms.
        switch (mode) {
            case 0:
                fragment.dismiss();
                break;
            default:
                fragment.overlay.animate().translationX(0.0f).alpha(1.0f).setDuration(300L).start();
                break;
        }
    }
}
