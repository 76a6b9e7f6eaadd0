// Stand-in for a library internal: Glide LazyBitmapDrawableResource.
// Only the members the remaining leftover code calls.
package drawable;

import android.content.res.Resources;
import resource.Resource;

public class DrawableResource implements Resource {
    public final Resources resources;
    public final Resource bitmap;

    public DrawableResource(Resources resources, Resource bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }
}
