// Stand-in for a library internal: GMS measurement runtime holder.
// Only the members the remaining leftover code calls.
package measurement;

public class RuntimeHolder {
    public Object runtime;
}
