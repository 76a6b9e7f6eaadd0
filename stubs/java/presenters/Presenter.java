// Stand-in for a library internal: leanback Presenter with an action dispatcher.
// Only the members the remaining leftover code calls.
package presenters;

public class Presenter {
    public Object dispatcher;
}
