/*
 * Declares a source of a long value read through millis(), so implementations can be swapped.
 */
package app.clock;

public interface Clock {
    long millis();
}
