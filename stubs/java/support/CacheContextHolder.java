// Stand-in for a library internal: Lottie NetworkCache context provider.
// Only the members the remaining leftover code calls.
package support;

public class CacheContextHolder {
    public Object context;
}
