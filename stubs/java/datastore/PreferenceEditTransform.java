// Stand-in for a library internal: datastore-preferences PreferenceDataStore edit wrapper.
// Only the members the remaining leftover code calls.
package datastore;

import functions.Function2;

public class PreferenceEditTransform implements Function2 {
    public final Function2 transform;
    public final Object state;

    public PreferenceEditTransform(Function2 transform, Object state) {
        this.transform = transform;
        this.state = state;
    }
}
