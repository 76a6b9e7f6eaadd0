/*
 * Parcelable creator that rebuilds saved view state from a Parcel. The kind field selects which of
 * three types createFromParcel returns and which array type newArray makes. Both createFromParcel
 * overloads share the same cases, and the one-argument form passes a null class loader.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import recyclerview.RecyclerViewSavedState;

import app.widget.WidgetSavedState;

/**
 * Shared creator for several saved-state types; {@code kind} picks the type that is built.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Kind 0 returns the shared empty state, kind 1 builds RecyclerViewSavedState, and any other value builds
     * WidgetSavedState.
     */
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kind 0 accepts only a parcel whose stored superState is null, since it returns
                // the shared empty state. Any stored value ends in IllegalStateException.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                return new RecyclerViewSavedState(parcel, classLoader);
            default:
                return new WidgetSavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                return new RecyclerViewSavedState(parcel, null);
            default:
                return new WidgetSavedState(parcel, null);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                // The array type follows kind, so the platform receives an array of the exact
                // state type.
                return new AbsSavedState[i];
            case 1:
                return new RecyclerViewSavedState[i];
            default:
                return new WidgetSavedState[i];
        }
    }
}
