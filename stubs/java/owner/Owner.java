// Stand-in for a library internal: a library owner marker.
// Only the members the remaining leftover code calls.
package owner;

public interface Owner {
}
