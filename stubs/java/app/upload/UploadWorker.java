// Stand-in for a library internal: datatransport Uploader.
// Only the members the remaining leftover code calls.
package app.upload;

public class UploadWorker {
    public Object eventStore;
    public Object statsStore;
}
