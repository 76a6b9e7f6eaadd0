// Stand-in for a library internal: Firebase encoders ObjectEncoderContext (minified).
// Only the members the remaining leftover code calls.
package M2;

import java.io.IOException;

public interface e_2 {
    e_2 a(c field, Object value) throws IOException;
    e_2 c(c field, boolean value) throws IOException;
    e_2 e(c field, double value) throws IOException;
    e_2 f(c field, long value) throws IOException;
    e_2 g(c field, int value) throws IOException;
}
