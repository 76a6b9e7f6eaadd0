// Stand-in for a library internal: GMS Result (minified).
// Only the members the remaining leftover code calls.
package f2;

public class b_2 {
}
