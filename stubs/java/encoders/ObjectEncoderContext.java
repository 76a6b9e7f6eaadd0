// Stand-in for a library internal: Firebase encoders ObjectEncoderContext.
// Only the members the remaining leftover code calls.
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext a(FieldDescriptor field, Object value) throws IOException;
    ObjectEncoderContext c(FieldDescriptor field, boolean value) throws IOException;
    ObjectEncoderContext e(FieldDescriptor field, double value) throws IOException;
    ObjectEncoderContext f(FieldDescriptor field, long value) throws IOException;
    ObjectEncoderContext g(FieldDescriptor field, int value) throws IOException;
}
