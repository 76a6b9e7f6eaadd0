// Stand-in for a library internal: androidx.lifecycle Lifecycle.Event (minified).
// Only the members the remaining leftover code calls.
package androidx.lifecycle;

public enum l_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
