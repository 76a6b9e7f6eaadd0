// Stand-in for a library internal: Firebase JsonValueObjectEncoderContext.
// Only the members the remaining leftover code calls.
package encoders;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class JsonValueObjectEncoderContext {
    public final JsonWriter b;

    public JsonValueObjectEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
    }

    public JsonValueObjectEncoderContext h(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else {
            // Other values become strings; the Firebase context uses registered encoders, maps and
            // arrays.
            b.value(String.valueOf(value));
        }
        return this;
    }

    public void j() throws IOException {
        b.flush();
    }
}
