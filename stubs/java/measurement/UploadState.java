// Stand-in for a library internal: GMS measurement upload state.
// Only the members the remaining leftover code calls.
package measurement;

import java.util.concurrent.atomic.AtomicLong;

public class UploadState {
    public final AtomicLong timestamp = new AtomicLong();

    public UploadState(UploadController controller) {}

    public void initialize() {}
}
