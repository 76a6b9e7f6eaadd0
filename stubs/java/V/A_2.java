// Stand-in for a library internal: media3 ParsableByteArray (minified).
// Only the members the remaining leftover code calls.
package V;

public class A_2 {
    public byte[] a_2;
    public int b;
    public int c_2;

    public A_2(int limit) {
        this.a_2 = new byte[limit];
        this.c_2 = limit;
    }

    public int a() {
        return c_2 - b;
    }

    public void c(int capacity) {
        if (capacity > a_2.length) a_2 = java.util.Arrays.copyOf(a_2, capacity);
    }

    public void M(int limit) {
        c_2 = limit;
    }

    public void N(int position) {
        b = position;
    }

    public void O(int bytes) {
        b += bytes;
    }

    public int i() {
        return a_2[b++] & 0xFF;
    }

    public int D() {
        int value = (a_2[b] & 0xFF) << 16 | (a_2[b + 1] & 0xFF) << 8 | (a_2[b + 2] & 0xFF);
        b += 3;
        return value;
    }

    public int z() {
        int value = (a_2[b] & 0x7F) << 21 | (a_2[b + 1] & 0x7F) << 14 | (a_2[b + 2] & 0x7F) << 7 | (a_2[b + 3] & 0x7F);
        b += 4;
        return value;
    }
}
