// Stand-in for a library internal: leanback presenter action dispatcher.
// Only the members the remaining leftover code calls.
package dispatch;

public interface PresenterActionDispatcher {
    void dispatch(Object action);
}
