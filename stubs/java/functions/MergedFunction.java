// Stand-in for a library internal: an R8 merged Kotlin lambda class.
// Only the members the remaining leftover code calls.
package functions;

public abstract class MergedFunction implements com.google.common.base.Function {
}
