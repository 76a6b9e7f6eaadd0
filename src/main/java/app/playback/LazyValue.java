/*
 * Holds a value that may still be the UNINITIALIZED sentinel and runs listeners against it.
 * addListener calls a listener at once when a value is present, and otherwise chains it onto
 * listeners through a DispatchingCallback. Because value is volatile, the first check can be done
 * without the lock.
 */
package app.playback;

import app.callbacks.KindedCallback;
import app.provider.DeferredValueSource;
import app.provider.ValueSource;
import app.provider.ValueSourceHandler;

public final class LazyValue implements ValueSource, DeferredValueSource {

	public static final KindedCallback EMPTY_FACTORY = new KindedCallback(7);
	public static final KindedSource UNINITIALIZED = new KindedSource(1);

	public ValueSourceHandler listeners;

	public volatile ValueSource value;

	public LazyValue(KindedCallback listener, ValueSource value) {
		this.listeners = listener;
		this.value = value;
	}

	public final void addListener(ValueSourceHandler listener) {
		ValueSource node = this.value;

		final KindedSource uninitialized = UNINITIALIZED;
		if (node != uninitialized) {
			listener.handle(node);
			return;
		}
		ValueSource node2;

		// Re-check under the lock; if still unset, chain the listener so it runs once a value arrives.
		synchronized (this) {
			node = this.value;
			if (node != uninitialized) {
				node2 = node;
			} else {
				var current    = this.listeners;
				this.listeners = new DispatchingCallback(current, 0, listener);
				node2          = null;
			}
		}
		// Runs the listener outside the lock, so a slow handler does not hold up other threads.
		if (node2 != null) {
			listener.handle(node);
		}

	}

	@Override
	public Object get() {
		return this.value.get();
	}

}
