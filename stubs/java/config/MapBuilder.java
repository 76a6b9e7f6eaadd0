// Stand-in for a library internal: Dagger MapFactory.Builder.
// Only the members the remaining leftover code calls.
package config;

import java.util.HashMap;

public class MapBuilder {
    public HashMap<Object, Object> entries = new HashMap<>();
}
