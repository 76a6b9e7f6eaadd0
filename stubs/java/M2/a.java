// Stand-in for a library internal: Firebase encoders marker interface (minified).
// Only the members the remaining leftover code calls.
package M2;

public interface a {
}
