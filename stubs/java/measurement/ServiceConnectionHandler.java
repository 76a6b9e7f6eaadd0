// Stand-in for a library internal: GMS measurement service connection.
// Only the members the remaining leftover code calls.
package measurement;

public class ServiceConnectionHandler {
    public ServiceClient client;
}
