// Stand-in for AndroidX's merged callback: g is its owner; mode 10 is the review flow's completion, with nothing left to do.
package B;

public final class d_2 {
    public final Object g;
    public final int mode;

    public d_2(Object g, int mode) {
        this.g = g;
        this.mode = mode;
    }

    public void a(q1.l_2 task) {
    }
}
