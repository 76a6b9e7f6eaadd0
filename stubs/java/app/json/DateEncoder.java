// Stand-in for a library internal: Firebase JsonDataEncoderBuilder timestamp encoder.
// Only the members the remaining leftover code calls.
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateEncoder implements encoders.ValueEncoder {
    @Override
    public void encode(Object value, Object context) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((encoders.ValueEncoderContext) context).b(format.format((Date) value));
    }
}
