// Stand-in for a library internal: appcompat DrawableContainer.
// Only the members the remaining leftover code calls.
package drawable;

public abstract class SwitchingDrawable extends android.graphics.drawable.Drawable {
    public abstract void animate(boolean schedule);
}
