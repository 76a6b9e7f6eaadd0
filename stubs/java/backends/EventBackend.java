// Stand-in for a library internal: datatransport TransportBackend.
// Only the members the remaining leftover code calls.
package backends;

public interface EventBackend {
}
