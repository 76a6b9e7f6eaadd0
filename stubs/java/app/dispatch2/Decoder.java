// Stand-in for a library internal the code leaves unnamed: the target of ui.DispatchRunnable kind 16, a method-reference Runnable (target::decode).
// Only the members the remaining leftover code calls.
package app.dispatch2;

public interface Decoder {
    void decode();
}
