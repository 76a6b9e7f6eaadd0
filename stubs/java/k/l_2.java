// Stand-in for a library internal: appcompat MenuBuilder.Callback (minified; its overrides are gone with the unfixable pieces).
// Only the members the remaining leftover code calls.
package k;

public interface l_2 {
}
