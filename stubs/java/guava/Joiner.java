// Stand-in for a library internal: Guava Joiner.
// Only the members the remaining leftover code calls.
package guava;

public class Joiner {
    public String a = ", ";

    public static CharSequence c(Object part) {
        // Null gives "null" here; Guava throws NullPointerException.
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }
}
