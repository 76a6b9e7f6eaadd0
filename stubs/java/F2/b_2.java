// Stand-in for a library internal the code leaves unnamed: the callback MultiTypeHandler kind 2 (ctor (l.Z0_2, F2.b_2)) stores; no method reads it, so only the type is needed.
// Only the members the remaining leftover code calls.
package F2;

public class b_2 {
}
