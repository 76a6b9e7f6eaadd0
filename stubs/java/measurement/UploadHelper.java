// Stand-in for a library internal: GMS measurement upload helper.
// Only the members the remaining leftover code calls.
package measurement;

public class UploadHelper {
    public UploadHelper(UploadController controller) {}
}
