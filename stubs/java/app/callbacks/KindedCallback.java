// Stand-in for a library internal: an R8 merged Firebase lambda class (empty handler).
// Only the members the remaining leftover code calls.
package app.callbacks;

import app.provider.ValueSource;
import app.provider.ValueSourceHandler;

public class KindedCallback implements ValueSourceHandler {
    public final int kind;

    public KindedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void handle(ValueSource source) {}
}
