// Stand-in for a library internal: media3 ExtractorInput (minified).
// Only the members the remaining leftover code calls.
package b0;

public interface o {
    void i(byte[] target, int offset, int length);
    void d();
    void j(int length);
}
