// Stand-in for a library internal: GMS measurement upload trigger.
// Only the members the remaining leftover code calls.
package measurement;

public class UploadTrigger {
    public final UploadController controller;

    public UploadTrigger(UploadController controller) {
        this.controller = controller;
    }
}
