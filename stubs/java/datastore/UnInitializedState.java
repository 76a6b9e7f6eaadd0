// Stand-in for a library internal: datastore UnInitialized state.
// Only the members the remaining leftover code calls.
package datastore;

public class UnInitializedState extends State {
    public static final UnInitializedState b = new UnInitializedState();
}
