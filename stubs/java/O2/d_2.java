// Stand-in for a library internal: Firebase JsonDataEncoderBuilder (minified).
// Only the members the remaining leftover code calls.
package O2;

import java.util.HashMap;

public class d_2 {
    public HashMap a = new HashMap();
    public HashMap b = new HashMap();
    public Object c;
    public boolean d;
}
