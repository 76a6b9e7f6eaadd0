// Stand-in for a library internal: appcompat ToolbarWidgetWrapper (minified).
// Only the members the remaining leftover code calls.
package l;

public class Z0_2 {
    public void d(Object callback) {}
}
