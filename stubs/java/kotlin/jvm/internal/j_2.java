// Stand-in for a library internal: an R8 merged Kotlin lambda class (minified).
// Only the members the remaining leftover code calls.
package kotlin.jvm.internal;

public abstract class j_2 implements com.google.common.base.Function {
}
