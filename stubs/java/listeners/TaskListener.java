// Stand-in for a library internal: GMS task completion listener.
// Only the members the remaining leftover code calls.
package listeners;

public interface TaskListener {
    void notifyListener();
}
