// Stand-in for a library internal: Firebase encoders ValueEncoderContext.
// Only the members the remaining leftover code calls.
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext b(String value) throws IOException;
    ValueEncoderContext d(boolean value) throws IOException;
}
