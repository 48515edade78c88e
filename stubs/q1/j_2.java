// Stand-in for the Play tasks' completion listener: runs the callback on its executor.
package q1;

import java.util.concurrent.Executor;

public final class j_2 {
    public final Executor executor;
    public final B.d_2 callback;

    public j_2(Executor executor, B.d_2 callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void a(final l_2 task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.a(task);
            }
        });
    }
}
