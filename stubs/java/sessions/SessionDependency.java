// Stand-in for a library internal: Firebase sessions dependency holder.
// Only the members the remaining leftover code calls.
package sessions;

public class SessionDependency {
}
