// Stand-in for a library internal: appcompat MenuBuilder (minified).
// Only the members the remaining leftover code calls.
package k;

public class n_2 {
}
