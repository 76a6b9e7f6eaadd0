/*
 * Keeps a fixed reference to a HomeFragment for code that needs one.
 */
package app.tv.handlers;

public final class HomeHolder {
    public final HomeFragment home;

    public HomeHolder(HomeFragment home) {
        this.home = home;
    }
}
