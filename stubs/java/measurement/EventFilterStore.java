// Stand-in for a library internal: GMS measurement event filters.
// Only the members the remaining leftover code calls.
package measurement;

public class EventFilterStore {
    public EventFilterStore(UploadController controller) {}

    public void initialize() {}
}
