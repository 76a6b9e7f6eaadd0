// Stand-in for a library internal: androidx.lifecycle ViewModelProvider.Factory (minified).
// Only the members the remaining leftover code calls.
package androidx.lifecycle;

public interface Q_2 {
    N_2 a(Class<?> modelClass);
}
