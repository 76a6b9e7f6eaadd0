/*
 * Keeps two class-keyed encoder maps, one for object encoders whose output is a JSON object and
 * one for value encoders that write a bare value, plus a fallback encoder and a flag for leaving
 * out null values. Each registration removes the class from the other map. The constructor seeds
 * the value map with the shared String, Boolean and Date encoders.
 */
package app.json;

import java.util.Date;
import java.util.HashMap;

/**
 * Holds the object and value encoders registered per class and lets new classes be registered.
 */
public final class EncoderRegistry implements encoders.EncoderConfig {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final MapEntryEncoder fallbackEncoder;
    public boolean ignoreNullValues;
    public static final MapEntryEncoder DEFAULT_ENCODER;
    public static final PrimitiveEncoder STRING_ENCODER;
    public static final PrimitiveEncoder BOOLEAN_ENCODER;
    public static final DateEncoder DATE_ENCODER;

    public EncoderRegistry() {
        HashMap objectEncoders2 = new HashMap();
        this.objectEncoders = objectEncoders2;
        HashMap valueEncoders2 = new HashMap();
        this.valueEncoders = valueEncoders2;
        MapEntryEncoder mapEntryEncoder = DEFAULT_ENCODER;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNullValues = false;
        valueEncoders2.put(String.class, STRING_ENCODER);
        // The remove calls follow the same rule as a(), where a class sits in only one of the two
        // maps.
        objectEncoders2.remove(String.class);
        valueEncoders2.put(Boolean.class, BOOLEAN_ENCODER);
        objectEncoders2.remove(Boolean.class);
        valueEncoders2.put(Date.class, DATE_ENCODER);
        objectEncoders2.remove(Date.class);
    }

    static {
        // Kind 0 makes MapEntryEncoder throw EncodingException for whatever it is asked to encode.
        MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(0);
        DEFAULT_ENCODER = mapEntryEncoder;
        PrimitiveEncoder primitiveEncoder = new PrimitiveEncoder(0);
        STRING_ENCODER = primitiveEncoder;
        // Any non-zero kind selects the Boolean branch of PrimitiveEncoder.
        PrimitiveEncoder primitiveEncoder2 = new PrimitiveEncoder(1);
        BOOLEAN_ENCODER = primitiveEncoder2;
        DateEncoder dateEncoder = new DateEncoder();
        DATE_ENCODER = dateEncoder;
    }

    @Override
    public final encoders.EncoderConfig a(Class type, encoders.ObjectEncoder encoder) {
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }
}
