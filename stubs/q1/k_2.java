// Stand-in for the Play tasks' listener queue: g registers, a hands each listener the completed task once.
package q1;

import java.util.ArrayDeque;

public final class k_2 {
    private final ArrayDeque<j_2> listeners = new ArrayDeque<>();

    public synchronized void g(j_2 listener) {
        listeners.add(listener);
    }

    private synchronized j_2 next() {
        return listeners.poll();
    }

    public void a(l_2 task) {
        for (j_2 listener = next(); listener != null; listener = next()) {
            listener.a(task);
        }
    }
}
