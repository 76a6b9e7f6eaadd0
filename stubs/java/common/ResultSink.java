// Stand-in for a library internal: media3 Consumer<CuesWithTiming>.
// Only the members the remaining leftover code calls.
package common;

public interface ResultSink {
    void accept(Object value);
}
