// Stand-in for a library internal: Firebase JsonDataEncoderBuilder.
// Only the members the remaining leftover code calls.
package encoders;

import java.util.HashMap;

public class JsonDataEncoderBuilder {
    public HashMap a = new HashMap();
    public HashMap b = new HashMap();
    public Object c;
    public boolean d;
}
