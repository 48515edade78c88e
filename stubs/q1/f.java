// Stand-in for the Play tasks' completion source: a is the task it completes.
package q1;

public final class f {
    public final l_2 a = new l_2();
}
