// Stand-in for a library internal: appcompat MenuItemImpl (minified).
// Only the members the remaining leftover code calls.
package k;

public class p_2 {
}
