// Stand-in for a library internal: an R8 merged Firebase lambda class (empty provider).
// Only the members the remaining leftover code calls.
package app.playback;

import app.provider.ValueSource;

public class KindedSource implements ValueSource {
    public final int kind;

    public KindedSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
