// Stand-in for a library internal: Firebase encoders ObjectEncoder (minified).
// Only the members the remaining leftover code calls.
package M2;

import java.io.IOException;

public interface d_2 {
    void encode(Object value, Object context) throws IOException;
}
