// Stand-in for a library internal: androidx.core marker interface (minified).
// Only the members the remaining leftover code calls.
package androidx.core.view;

public interface c {
}
