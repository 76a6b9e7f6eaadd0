// Stand-in for media3's public androidx.media3.common.FlagSet.Builder (add(int)), as Player.Commands.Builder.addIf uses it (TaggedWrapper kind 20, onIndexToggled); mode is R8's merged-class id.
// Only the members the remaining leftover code calls.
package screens;

import java.util.ArrayList;
import java.util.List;

public class IndexCollector {
    public final int mode;
    public final List<Integer> indices = new ArrayList<>();

    public IndexCollector(int mode) {
        this.mode = mode;
    }

    public void add(int index) {
        indices.add(index);
    }
}
