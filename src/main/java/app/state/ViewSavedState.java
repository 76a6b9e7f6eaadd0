package app.state;

/**
 * Subtype of SavedStateBase that adds no state or behavior of its own.
 */
public final class ViewSavedState extends SavedStateBase {
}
