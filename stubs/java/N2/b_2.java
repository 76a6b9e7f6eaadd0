// Stand-in for a library internal: Firebase encoders EncoderConfig (minified).
// Only the members the remaining leftover code calls.
package N2;

public interface b_2 {
    b_2 a(Class type, M2.d_2 encoder);
}
