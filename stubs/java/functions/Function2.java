// Stand-in for a library internal: Kotlin suspend transform (Function2) as datastore takes it.
// Only the members the remaining leftover code calls.
package functions;

public interface Function2 {
}
