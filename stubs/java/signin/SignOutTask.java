// Stand-in for a library internal: GMS sign-out task.
// Only the members the remaining leftover code calls.
package signin;

public class SignOutTask {
    public Object connection;
}
