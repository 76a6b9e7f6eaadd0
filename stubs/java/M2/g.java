// Stand-in for a library internal: Firebase encoders ValueEncoderContext (minified).
// Only the members the remaining leftover code calls.
package M2;

import java.io.IOException;

public interface g {
    g b(String value) throws IOException;
    g d(boolean value) throws IOException;
}
