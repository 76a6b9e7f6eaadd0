// Stand-in for a library internal: Glide's recyclable resource (Resource.recycle), as the
// ResourceRecycler leftover in app/tv/handlers/CatalogPageCallback calls it.
// Only the members the remaining leftover code calls.
package tasks;

public interface PostedTask {
    void execute();
}
