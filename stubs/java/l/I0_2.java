// Stand-in for a library internal: appcompat MenuItemHoverListener (minified).
// Only the members the remaining leftover code calls.
package l;

import k.n_2;
import k.p_2;

public interface I0_2 {
    void c(n_2 menu, p_2 item);
    void j(n_2 menu, p_2 item);
}
