// Stand-in for a library internal: GMS measurement session store.
// Only the members the remaining leftover code calls.
package measurement;

public class SessionStore {
    public SessionStore(UploadController controller) {}

    public void initialize() {}
}
