// Stand-in for a library internal: Firebase encoders FieldDescriptor.
// Only the members the remaining leftover code calls.
package encoders;

public class FieldDescriptor {
    public final String a;

    public FieldDescriptor(String name) {
        this.a = name;
    }
}
