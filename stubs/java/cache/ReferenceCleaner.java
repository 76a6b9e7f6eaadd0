// Stand-in for a library internal: Glide ActiveResources cleanup.
// Only the members the remaining leftover code calls.
package cache;

import java.lang.ref.ReferenceQueue;
import refs.TrackedReference;

public abstract class ReferenceCleaner {
    public ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public abstract void release(TrackedReference reference);
}
