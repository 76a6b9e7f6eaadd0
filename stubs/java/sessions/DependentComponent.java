// Stand-in for a library internal: Firebase sessions component.
// Only the members the remaining leftover code calls.
package sessions;

import sessions.SessionDependency;

public class DependentComponent {
    public final SessionDependency dependency;

    public DependentComponent(SessionDependency dependency) {
        this.dependency = dependency;
    }
}
