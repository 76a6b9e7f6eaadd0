// Stand-in for a library internal: Guava com.google.common.base.Splitter.
// Only the members the remaining leftover code calls.
package text;

public class TextSplitter {
}
