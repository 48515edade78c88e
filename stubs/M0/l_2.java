// Stand-in for a compiler-named ads helper (declarations only): c takes a node, a queue and a label.
package M0;

import java.util.ArrayDeque;

public abstract class l_2 {
    public abstract void c(Object node, ArrayDeque queue, String label);
}
