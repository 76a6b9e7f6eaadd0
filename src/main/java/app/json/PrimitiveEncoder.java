/*
 * Writes a String (kind 0) through the context's b method, or a Boolean (any other kind) through
 * its d method, as a bare JSON value with no field name.
 */
package app.json;

import encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements encoders.ValueEncoder {
    public final int kind;

    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object encoderObj) throws IOException {
        switch (this.kind) {
            case 0:
                ((ValueEncoderContext) encoderObj).b((String) obj);
                break;
            default:
                boolean value = ((Boolean) obj).booleanValue();
                ((ValueEncoderContext) encoderObj).d(value);
                break;
        }
    }
}
