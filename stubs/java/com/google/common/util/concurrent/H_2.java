// Stand-in for a library internal: Guava SettableFuture (set / setException, minified).
// Only the members the remaining leftover code calls.
package com.google.common.util.concurrent;

public class H_2<V> {
    public Object value;
    public Throwable failure;

    public boolean n(Object value) {
        this.value = value;
        return true;
    }

    public boolean m(Throwable failure) {
        this.failure = failure;
        return true;
    }
}
