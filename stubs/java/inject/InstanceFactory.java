// Stand-in for a library internal: Dagger InstanceFactory.
// Only the members the remaining leftover code calls.
package inject;

public class InstanceFactory {
    public Object instance;
}
