// Stand-in for a library internal the code leaves unnamed: a supertype of the R8-merged TaggedWrapper none of whose members is called.
// Only the members the remaining leftover code calls.
package callbacks;

public interface ValueCallback {
}
