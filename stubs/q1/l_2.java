// Stand-in for the Play tasks' task: f completes it with a result, i runs the listeners registered in b once it is complete.
package q1;

public final class l_2 {
    public final k_2 b = new k_2();
    public Object result;
    private boolean complete;

    public void f(Object result) {
        synchronized (this) {
            this.result = result;
            complete = true;
        }
        b.a(this);
    }

    public void i() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.a(this);
    }
}
