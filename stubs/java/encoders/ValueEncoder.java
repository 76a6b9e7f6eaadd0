// Stand-in for a library internal: Firebase encoders ValueEncoder.
// Only the members the remaining leftover code calls.
package encoders;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
