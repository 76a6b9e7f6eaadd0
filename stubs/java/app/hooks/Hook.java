// Stand-in for a library internal: a library hook marker interface.
// Only the members the remaining leftover code calls.
package app.hooks;

public interface Hook {
}
