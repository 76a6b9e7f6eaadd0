/*
 * Immutable pair of two strings, label and value, both fixed at construction; either one may be
 * null.
 */
package app.home.adapter;

public final class StringPair {
    public final String label;
    public final String value;

    public StringPair(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
