// Stand-in for a library internal: Firebase sessions component (minified).
// Only the members the remaining leftover code calls.
package com.google.firebase.sessions;

import sessions.SessionDependency;

public class l_2 {
    public final SessionDependency dependency;

    public l_2(SessionDependency dependency) {
        this.dependency = dependency;
    }
}
