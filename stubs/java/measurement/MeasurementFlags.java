// Stand-in for a library internal: GMS measurement zzbh flags.
// Only the members the remaining leftover code calls.
package measurement;

public final class MeasurementFlags {
    public static final Flag sgtmUpload = new Flag(Boolean.FALSE);
    public static final Flag sgtmUploadLatency = new Flag(1000L);
    public static final Flag triggerUriMaxAge = new Flag(0L);
    public static final Flag uploadDelay = new Flag(0L);

    private MeasurementFlags() {}

    public static class Flag {
        private final Object defaultValue;

        public Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object get(Object override) {
            return override != null ? override : defaultValue;
        }
    }
}
