// Stand-in for a library internal: a lazily computed value holder.
// Only the members the remaining leftover code calls.
package widget;

public class DeferredValue {
    public Object value;
}
