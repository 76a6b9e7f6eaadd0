// Stand-in for a library internal: Lottie LottieResult.
// Only the members the remaining leftover code calls.
package composition;

public class ParseResult {
    public Object value;
    public Throwable exception;
}
