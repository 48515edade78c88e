// Stand-in for AndroidX's merged runnable; the app posts only mode 6 from ResultHolder.notifyOnMainThread, which nothing calls.
package androidx.activity;

public final class b_2 implements Runnable {
    public final Object owner;
    public final int mode;

    public b_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
