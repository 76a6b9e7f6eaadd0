// Stand-in for a library internal: Lottie / Firebase fetcher dependency.
// Only the members the remaining leftover code calls.
package fonts;

public class TypefaceLoader {
}
