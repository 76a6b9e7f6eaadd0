// Stand-in for a library internal: a library index collector.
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
