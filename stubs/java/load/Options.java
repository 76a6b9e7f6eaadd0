// Stand-in for a library internal: Glide com.bumptech.glide.load.Options.
// Only the members the remaining leftover code calls.
package load;

public class Options {
}
