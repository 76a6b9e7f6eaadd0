/*
 * Holds the views of the login layout in final fields, so code reaches them by field instead of by
 * repeated lookups. The constructor takes 23 layout views in a fixed order and then fills the
 * role-named fields from those same arguments, so each role field and its layout-named twin are
 * one object and a change made through either shows through both. getRoot returns the top-level
 * frame, the first argument.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the login layout, looked up once by LoginActivity.setupView. The handlers read some
 * views under the names of their roles: the shimmer bars and their tracks, the labels of the two
 * buttons, the URL line, the code and QR panels and the refresh button; those fields hold the same
 * views as the ones named after the layout.
 */
public final class ActivityLoginBinding {
    /**
     * The top-level frame that getRoot returns.
     */
    public final FrameLayout rootView;
    public final TextView errorText;
    public final EditText codeInput;
    public final Button submitButton;
    public final LinearLayout codeLayout;
    public final View codeDivider;
    public final FrameLayout codeLoadingFrame;
    public final View codeShimmer;
    public final TextView codeText;
    public final LinearLayout accessContent;
    public final LinearLayout codeContent;
    public final LinearLayout qrContent;
    public final TextView statusText;
    public final ImageView logoImage;
    public final FrameLayout qrFrame;
    public final ImageView qrImage;
    public final View qrDivider;
    public final FrameLayout qrLoadingFrame;
    public final View qrShimmer;
    public final Button retryButton;
    public final TextView accessTab;
    public final TextView codeTab;
    public final TextView qrTab;

    /** The QR area's shimmer bar and the track it slides across (LoginTask 3). */
    public final View shimmerBar;
    public final View shimmerTrack;
    /** The code area's shimmer bar and its track (LoginTask 4). */
    public final View shimmerBarTwo;
    /**
     * Each shimmer bar and track pair belongs to one area, so animating a pair touches only that
     * area's loading frame.
     */
    public final View shimmerTrackTwo;
    /** The texts recoloured when the retry and the submit button take focus. */
    public final TextView labelOne;
    /**
     * labelOne is the retry button and labelTwo the submit button; a Button is a TextView, so both
     * can be held and recoloured as text.
     */
    public final TextView labelTwo;
    /** The line that shows the pairing URL. */
    public final TextView urlText;
    /** The panel with the pairing code and the one with the QR code. */
    public final LinearLayout codePanel;
    public final FrameLayout detailsPanel;
    /** The button that asks for a new pairing code. */
    public final Button refreshButton;

    /**
     * Every argument is stored as given with no null check, so a view missing from the layout
     * fails only when a handler uses it.
     */
    public ActivityLoginBinding(FrameLayout rootView, TextView errorText, EditText codeInput,
            Button submitButton, LinearLayout codeLayout, View codeDivider,
            FrameLayout codeLoadingFrame, View codeShimmer, TextView codeText, LinearLayout accessContent,
            LinearLayout codeContent, LinearLayout qrContent, TextView statusText, ImageView logoImage,
            FrameLayout qrFrame, ImageView qrImage, View qrDivider, FrameLayout qrLoadingFrame,
            View qrShimmer, Button retryButton, TextView accessTab, TextView codeTab, TextView qrTab) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
        this.codeLayout = codeLayout;
        this.codeDivider = codeDivider;
        this.codeLoadingFrame = codeLoadingFrame;
        this.codeShimmer = codeShimmer;
        this.codeText = codeText;
        this.accessContent = accessContent;
        this.codeContent = codeContent;
        this.qrContent = qrContent;
        this.statusText = statusText;
        this.logoImage = logoImage;
        this.qrFrame = qrFrame;
        this.qrImage = qrImage;
        this.qrDivider = qrDivider;
        this.qrLoadingFrame = qrLoadingFrame;
        this.qrShimmer = qrShimmer;
        this.retryButton = retryButton;
        this.accessTab = accessTab;
        this.codeTab = codeTab;
        this.qrTab = qrTab;
        // The role fields below alias views passed above: first the QR shimmer and its loading
        // frame, then the code area's.
        this.shimmerBar = qrShimmer;
        this.shimmerTrack = qrLoadingFrame;
        this.shimmerBarTwo = codeShimmer;
        this.shimmerTrackTwo = codeLoadingFrame;
        // retryButton backs both labelOne and refreshButton, so recolouring the label recolours
        // the refresh button's text.
        this.labelOne = retryButton;
        this.labelTwo = submitButton;
        // The URL line is the same TextView as statusText, so text written through one replaces
        // text written through the other.
        this.urlText = statusText;
        // codePanel is codeLayout and detailsPanel is qrFrame, the same objects under both names.
        this.codePanel = codeLayout;
        this.detailsPanel = qrFrame;
        this.refreshButton = retryButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
