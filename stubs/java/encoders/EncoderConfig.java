// Stand-in for a library internal: Firebase encoders EncoderConfig.
// Only the members the remaining leftover code calls.
package encoders;

public interface EncoderConfig {
    EncoderConfig a(Class type, ObjectEncoder encoder);
}
