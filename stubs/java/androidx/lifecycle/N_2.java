// Stand-in for a library internal: androidx.lifecycle ViewModel as the leftover factory names it (minified).
// Only the members the remaining leftover code calls.
package androidx.lifecycle;

public abstract class N_2 {
}
