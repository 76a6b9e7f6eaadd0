// Stand-in for a library internal: GMS measurement service call task.
// Only the members the remaining leftover code calls.
package measurement;

public class ServiceCallTask implements Runnable {
    public final ServiceClient client;
    public final Object metadata;
    public final int kind;

    public ServiceCallTask(ServiceClient client, Object metadata, int kind) {
        this.client = client;
        this.metadata = metadata;
        this.kind = kind;
    }

    @Override
    public void run() {}
}
