// Stand-in for a library internal: media3 DataSpec as the ads loader reports it.
// Only the members the remaining leftover code calls.
package request;

public class ConnectRequest {
}
