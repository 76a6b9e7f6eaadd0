// Stand-in for a library internal: a library callback wrapper (minified).
// Only the members the remaining leftover code calls.
package G2;

public class b_2 {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
