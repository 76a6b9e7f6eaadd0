// Stand-in for a library internal: media3 BackgroundThreadStateHandler dispatch runnable.
// Only the members the remaining leftover code calls.
package app.media;

public class ValueDispatch implements Runnable {
    public final ValueTransformer transformer;
    public final Object value;
    public final int kind;

    public ValueDispatch(ValueTransformer transformer, Object value, int kind) {
        this.transformer = transformer;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
