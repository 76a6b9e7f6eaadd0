// Stand-in for a library internal: datastore-preferences PreferenceDataStore edit wrapper (minified).
// Only the members the remaining leftover code calls.
package androidx.datastore.preferences.core;

import functions.Function2;

public class c implements Function2 {
    public final Function2 transform;
    public final Object state;

    public c(Function2 transform, Object state) {
        this.transform = transform;
        this.state = state;
    }
}
