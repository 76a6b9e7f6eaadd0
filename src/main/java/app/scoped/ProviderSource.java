/*
 * Marks a Provider as the kind of source that ScopedProvider.of accepts for wrapping; it adds no
 * members.
 */
package app.scoped;

import inject.Provider;

public interface ProviderSource extends Provider {
}
