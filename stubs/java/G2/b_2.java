// Stand-in for a library internal the code leaves unnamed: an R8-merged listener (kind 1 wraps a MultiTypeHandler) that MultiTypeHandler kind 2 registers through l.Z0_2.d.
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
