// Stand-in for a library internal: a library callback (minified).
// Only the members the remaining leftover code calls.
package F2;

public class b_2 {
}
