// Stand-in for a library internal: GMS measurement upload controller (zznc).
// Only the members the remaining leftover code calls.
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadController {
    public UploadHelper uploadHelper;
    public UploadStore store;
    public Object configSource;
    public UploadState uploadState;
    public EventFilterStore eventFilters;
    public RemoteConfigLoader remoteConfig;
    public SessionStore session;
    public UploadTrigger trigger;
    public int registeredComponents;
    public int expectedComponents;
    public final AtomicBoolean initialized = new AtomicBoolean();
    private final MeasurementRuntime.Scheduler scheduler = new MeasurementRuntime.Scheduler();
    private final MeasurementRuntime.Config config = new MeasurementRuntime.Config();
    private final MeasurementRuntime.Log logger = new MeasurementRuntime.Log();

    public MeasurementRuntime.Scheduler scheduler() {
        return scheduler;
    }

    public MeasurementRuntime.Config config() {
        return config;
    }

    public MeasurementRuntime.Log logger() {
        return logger;
    }

    public void processUploads() {}

    public static void requireInitialized(UploadStore store) {
        if (store == null) throw new IllegalStateException("Upload Component not created");
    }
}
