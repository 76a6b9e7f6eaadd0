// Stand-in for a library internal: a library deferred decode task.
// Only the members the remaining leftover code calls.
package app.dispatch2;

public interface Decoder {
    void decode();
}
