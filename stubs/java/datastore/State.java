// Stand-in for a library internal: datastore State.
// Only the members the remaining leftover code calls.
package datastore;

public abstract class State {
    public int a;
}
