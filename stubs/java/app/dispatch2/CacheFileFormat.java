// Stand-in for a library internal: Lottie FileExtension as the network cache sees it.
// Only the members the remaining leftover code calls.
package app.dispatch2;

public interface CacheFileFormat {
    CacheFileFormat JSON = FileFormat.JSON;
    CacheFileFormat ZIP = FileFormat.ZIP;
    CacheFileFormat GZIP = FileFormat.GZIP;

    String getExtension();
}
