/*
 * Caches the first result of a wrapped provider and returns it on every later get() call. Both
 * fields are volatile, so the unlocked first read in get() sees a value stored by another thread
 * inside the lock.
 */
package app.scoped;

import inject.Provider;

public final class ScopedProvider implements Provider {
    /**
     * Sentinel for "nothing cached yet"; because it is a private object, a null result from the
     * delegate can still be cached and returned.
     */
    public static final Object UNSET = new Object();
    public volatile ProviderSource delegate;
    public volatile Object value;

    public static Provider of(ProviderSource delegate) {
        // A value that is already a ScopedProvider is returned as is, so wrapping twice never
        // stacks a second cache.
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNSET;
        scoped.delegate = delegate;
        return scoped;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        Object obj = UNSET;
        if (result != obj) {
            return result;
        }
        // Double-checked locking: the delegate is asked once, then dropped
        synchronized (this) {
            result = this.value;
            if (result == obj) {
                result = this.delegate.get();
                Object unscoped = this.value;
                // A recursive get() made from inside the delegate may already have stored a value;
                // if it differs from this result, two instances would exist, so this fails
                // instead.
                if (unscoped != obj && unscoped != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + unscoped + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.value = result;
                // After this, value is never UNSET again, so the delegate is never read again and
                // can be released.
                this.delegate = null;
            }
        }
        return result;
    }
}
