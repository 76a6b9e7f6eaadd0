// Stand-in for a library internal: appcompat CascadingMenuPopup.CascadingMenuInfo (minified).
// Only the members the remaining leftover code calls.
package k;

public class g {
    public n_2 b;
}
