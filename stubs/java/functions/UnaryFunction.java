// Stand-in for a library internal: Guava Function as Maps.asEntryTransformer receives it.
// Only the members the remaining leftover code calls.
package functions;

public interface UnaryFunction {
}
