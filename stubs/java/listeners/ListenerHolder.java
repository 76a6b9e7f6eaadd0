// Stand-in for a library internal: GMS task listener holder.
// Only the members the remaining leftover code calls.
package listeners;

public class ListenerHolder {
    public final Object lock = new Object();
    public Object listener;
}
