// Stand-in for a library internal: Firebase encoders ObjectEncoder.
// Only the members the remaining leftover code calls.
package encoders;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
