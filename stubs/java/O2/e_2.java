// Stand-in for a library internal: Firebase JsonValueObjectEncoderContext (minified).
// Only the members the remaining leftover code calls.
package O2;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class e_2 {
    public final JsonWriter b;

    public e_2(Writer writer, HashMap objectEncoders, HashMap valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
    }

    public e_2 h(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else {
            b.value(String.valueOf(value));
        }
        return this;
    }

    public void j() throws IOException {
        b.flush();
    }
}
