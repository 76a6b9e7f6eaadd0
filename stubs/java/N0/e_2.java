// Stand-in for a library internal: profileinstaller ProfileInstaller.DiagnosticsCallback (minified).
// Only the members the remaining leftover code calls.
package N0;

import java.io.Serializable;

public interface e_2 {
    void d(int code, Serializable data);
    void k();
}
