// Stand-in for a library internal: Firebase encoders ValueEncoder (minified).
// Only the members the remaining leftover code calls.
package M2;

import java.io.IOException;

public interface f_2 {
    void encode(Object value, Object context) throws IOException;
}
