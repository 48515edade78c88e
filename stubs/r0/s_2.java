// Stand-in for WorkManager's work spec table: h finds a spec by id.
package r0;

public interface s_2 {
    i_2 h(String id);
}
