/*
 * Serializes objects to JSON text on a JsonWriter that wraps the given Writer. writeValue picks an
 * output form from the runtime type. Maps, and objects with a registered object encoder, become
 * JSON objects whose fields come back through encodeNamedValue or the a, c, e, f and g methods,
 * each of which writes a name before its value. Value encoders instead write a bare value through
 * b or d. The encoder maps, fallback encoder and null flag are fixed at construction.
 */
package app.json;

import encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Writes values as JSON through a [JsonWriter], using the registered encoders. */
public final class JsonObjectWriter implements encoders.ObjectEncoderContext, ValueEncoderContext {
    /**
     * Nothing in this class flushes or closes the wrapped Writer, so the caller owns it.
     */
    public final JsonWriter writer;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final MapEntryEncoder fallbackEncoder;
    /**
     * When true, a null field is left out entirely, name included, instead of being written as
     * null.
     */
    public final boolean ignoreNullValues;
    /**
     * checkOpen throws IllegalStateException whenever this is false.
     */
    public final boolean open;

    public JsonObjectWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final encoders.ObjectEncoderContext a(encoders.FieldDescriptor field, Object value) throws IOException {
        this.encodeNamedValue(value, field.a);
        return this;
    }

    @Override
    public final ValueEncoderContext b(String str) throws IOException {
        this.checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final encoders.ObjectEncoderContext c(encoders.FieldDescriptor field, boolean value) throws IOException {
        String fName = field.a;
        this.checkOpen();
        this.writer.name(fName);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext d(boolean value) throws IOException {
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final encoders.ObjectEncoderContext e(encoders.FieldDescriptor field, double value) throws IOException {
        String fName = field.a;
        this.checkOpen();
        this.writer.name(fName);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final encoders.ObjectEncoderContext f(encoders.FieldDescriptor field, long value) throws IOException {
        String fName = field.a;
        this.checkOpen();
        this.writer.name(fName);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final encoders.ObjectEncoderContext g(encoders.FieldDescriptor field, int value) throws IOException {
        String fName = field.a;
        this.checkOpen();
        this.writer.name(fName);
        this.checkOpen();
        this.writer.value(value);
        return this;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * The checks run in a fixed order: null, Number, arrays, Collection, Map, exact-class object
     * encoder, exact-class value encoder, enum, fallback. A Number, collection or map therefore
     * never reaches a registered encoder. Any throwable, checked ones included, leaves through
     * rethrow unchanged.
     */
    public final JsonObjectWriter writeValue(Object obj) {
        try {
            JsonWriter jsonWriter = this.writer;
            if (obj == null) {
                jsonWriter.nullValue();
                return this;
            } else if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
                return this;
            } else if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    // Flag 2 is Base64.NO_WRAP, so the string has no line breaks. For example, the
                    // bytes {1, 2, 3} become the single JSON string "AQID" rather than an array.
                    String encoded = Base64.encodeToString((byte[]) obj, 2);
                    this.checkOpen();
                    jsonWriter.value(encoded);
                    return this;
                }
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    // Each int is widened to long before it is written.
                    for (int i : (int[]) obj) {
                        jsonWriter.value((long) i);
                    }
                } else if (obj instanceof long[]) {
                    long[] longArray = (long[]) obj;
                    int length = longArray.length;
                    int i2 = 0;
                    while (i2 < length) {
                        this.checkOpen();
                        jsonWriter.value(longArray[i2]);
                        i2++;
                    }
                } else if (obj instanceof double[]) {
                    for (double d : (double[]) obj) {
                        jsonWriter.value(d);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean b : (boolean[]) obj) {
                        jsonWriter.value(b);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed elements go back through writeValue, so a null element becomes JSON
                    // null.
                    for (Number number : (Number[]) obj) {
                        this.writeValue(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        this.writeValue(element);
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                // Elements are written in the collection's iteration order, and each may itself be
                // any supported type.
                for (Object element : (Collection) obj) {
                    this.writeValue(element);
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Map) {
                jsonWriter.beginObject();
                // Each entry becomes a field through encodeNamedValue. With ignoreNullValues set,
                // entries whose value is null are dropped.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        String keyStr = (String) key;
                        this.encodeNamedValue(entry.getValue(), keyStr);
                    } catch (ClassCastException exception) {
                        // A non-String key fails the cast above. The message reports the key and
                        // its class.
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), exception);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                Class cls2 = obj.getClass();
                // The lookup uses the exact runtime class, so a subclass does not match an encoder
                // registered for its parent.
                encoders.ObjectEncoder encoder = (encoders.ObjectEncoder) this.objectEncoders.get(cls2);
                if (encoder != null) {
                    // The encoder writes only the fields; the braces come from here.
                    jsonWriter.beginObject();
                    encoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                cls2 = obj.getClass();
                encoders.ValueEncoder encoder2 = (encoders.ValueEncoder) this.valueEncoders.get(cls2);
                if (encoder2 != null) {
                    // A value encoder writes one bare value, for example a String through b, with
                    // no surrounding braces.
                    encoder2.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    // Enums that implement NumberedEnumValue are written as their number. Other
                    // enums are written as their constant name, so a constant RED becomes "RED".
                    if (obj instanceof NumberedEnumValue) {
                        int number = ((NumberedEnumValue) obj).getNumber();
                        this.checkOpen();
                        jsonWriter.value((long) number);
                        return this;
                    }
                    String name = ((Enum) obj).name();
                    this.checkOpen();
                    jsonWriter.value(name);
                    return this;
                } else {
                    jsonWriter.beginObject();
                    // With the registry's default kind-0 encoder, encode throws an
                    // EncodingException naming the unsupported class.
                    MapEntryEncoder mapEntryEncoder = this.fallbackEncoder;
                    mapEntryEncoder.encode(obj, this);
                    throw null;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final JsonObjectWriter encodeNamedValue(Object value, String name) throws IOException {
        // Example: for the name "x" and a null value, nothing is written when the flag is set, and
        // "x":null is written when it is not.
        if (this.ignoreNullValues) {
            if (value != null) {
                this.checkOpen();
                this.writer.name(name);
                this.writeValue(value);
            }
            return this;
        } else {
            this.checkOpen();
            this.writer.name(name);
            if (value == null) {
                this.writer.nullValue();
                return this;
            }
            this.writeValue(value);
            return this;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(th) as a statement.
        throw (T) thrown;
    }
}
