// Stand-in for a library internal: Glide com.bumptech.glide.load.engine.Resource.
// Only the members the remaining leftover code calls.
package resource;

public interface Resource {
}
