/*
 * With kind 1, writes a Map.Entry by passing its key and its value to the context's a method with
 * the MapEntryFields descriptors g and h. Every other kind, including the registry's default 0,
 * throws EncodingException naming the object's canonical class name.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements encoders.ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object encoderObj) throws IOException {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ((encoders.ObjectEncoderContext) encoderObj).a(encoders.MapEntryFields.g, entry.getKey());
                ((encoders.ObjectEncoderContext) encoderObj).a(encoders.MapEntryFields.h, entry.getValue());
                break;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
