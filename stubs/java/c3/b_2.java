// Stand-in for a library internal: GMS ResultCallback (minified).
// Only the members the remaining leftover code calls.
package c3;

public interface b_2 {
    void b(f2.b_2 result);
}
