// Stand-in for a library internal: Firebase DelegatingScheduledFuture completer.
// Only the members the remaining leftover code calls.
package app.concurrent;

public abstract class ResultHolder {
    public abstract void setValue(Object value);
    public abstract void setError(Exception error);
}
