// Stand-in for a library internal the code leaves unnamed: the memberless interface of app.playback.EmptyCallback, a library class nothing uses.
// Only the members the remaining leftover code calls.
package app.hooks;

public interface Hook {
}
