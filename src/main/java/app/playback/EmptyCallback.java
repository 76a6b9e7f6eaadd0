/*
 * Implements Hook without declaring any members, so it adds no behaviour of its own.
 */
package app.playback;

import app.hooks.Hook;

public final class EmptyCallback implements Hook {
}
