// Stand-in for a library internal: media3 Id3Decoder (minified).
// Only the members the remaining leftover code calls.
package p0;

import androidx.media3.common.N_2;
import androidx.media3.common.h0_2;

public class h_2 {
    public final h0_2 framePredicate;

    public h_2(h0_2 framePredicate) {
        this.framePredicate = framePredicate;
    }

    public N_2 A(int length, byte[] data) {
        return new N_2();
    }
}
