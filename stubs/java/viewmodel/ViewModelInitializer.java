// Stand-in for a library internal: androidx.lifecycle ViewModelInitializer.
// Only the members the remaining leftover code calls.
package viewmodel;

public class ViewModelInitializer {
    public final Class<?> modelClass;

    public ViewModelInitializer(Class<?> modelClass) {
        this.modelClass = modelClass;
    }
}
