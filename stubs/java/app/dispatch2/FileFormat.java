// Stand-in for a library internal: Lottie com.airbnb.lottie.network.FileExtension.
// Only the members the remaining leftover code calls.
package app.dispatch2;

public enum FileFormat implements CacheFileFormat {
    JSON(".json"), ZIP(".zip"), GZIP(".gz");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public String getExtension() {
        return extension;
    }
}
