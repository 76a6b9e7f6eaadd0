// Stand-in for a library internal: Firebase encoders FieldDescriptor (minified).
// Only the members the remaining leftover code calls.
package M2;

public class c {
    public final String a;

    public c(String name) {
        this.a = name;
    }
}
