// Stand-in for a library internal: GMS client settings.
// Only the members the remaining leftover code calls.
package apiclient;

public class ClientConfig {
}
