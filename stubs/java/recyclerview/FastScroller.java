// Stand-in for a library internal: RecyclerView's FastScroller (minified, package-private in the
// real library), named only as the holder type of AnimationEndListener's mode-1 constructor.
package recyclerview;

public class FastScroller {
}
