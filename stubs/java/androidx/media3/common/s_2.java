// Stand-in for a library internal: media3 Format as the leftover track-name builder reads it (minified).
// Only the members the remaining leftover code calls.
package androidx.media3.common;

public class s_2 {
    public String b;
    public String d;
    public int f;
    public String k;
    public int j = -1;
    public String n;
    public int u = -1;
    public int v = -1;
    public int F = -1;
    public int G = -1;
}
