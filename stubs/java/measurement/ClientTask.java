// Stand-in for a library internal: GMS measurement client task.
// Only the members the remaining leftover code calls.
package measurement;

public class ClientTask implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ClientTask(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
