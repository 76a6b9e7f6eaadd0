// Stand-in for a library internal: Firebase encoders DataEncoder, here only a marker.
// Only the members the remaining leftover code calls.
package encoders;

public interface DataEncoder {
}
