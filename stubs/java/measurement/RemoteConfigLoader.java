// Stand-in for a library internal: GMS measurement remote config.
// Only the members the remaining leftover code calls.
package measurement;

public class RemoteConfigLoader {
    public RemoteConfigLoader(UploadController controller, int kind) {}

    public void initialize() {}
}
