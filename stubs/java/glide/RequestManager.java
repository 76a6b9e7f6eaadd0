// Stand-in for a library internal: Glide RequestManager.
// Only the members the remaining leftover code calls.
package glide;

public class RequestManager {
    public Lifecycle q;

    public interface Lifecycle {
        void j(RequestManager manager);
    }
}
