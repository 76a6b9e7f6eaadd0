// Stand-in for a library internal: media3 BackgroundThreadStateHandler.
// Only the members the remaining leftover code calls.
package app.media;

public class ValueTransformer {
    public Object value;
    public androidx.media3.common.util.HandlerWrapper handler;
}
