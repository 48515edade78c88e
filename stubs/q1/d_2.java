// Stand-in for the Play tasks' success listener.
package q1;

public interface d_2 {
    void u(Object result);
}
