// Stand-in for a library internal: GMS BaseGmsClient connection.
// Only the members the remaining leftover code calls.
package apiclient;

public class ApiConnection {
    public Client client;

    public void handleConnected() {}

    public static class Client {
        public void d(String reason) {}
    }
}
