package app.api;

import app.dispatch2.ActionDispatcher;

/**
 * Holds a reference to ActionDispatcher for the interceptors.
 */
public final class StoreHolder {
    /**
     * ApiClient passes one dispatcher to several holders, so they share its state.
     */
    public final ActionDispatcher storage;
    public StoreHolder(ActionDispatcher s) { this.storage = s; }
}
