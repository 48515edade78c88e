// Stand-in for WorkManager's progress table access: g is the database, h the row writer.
package p0;

public class g_2 {
    public W.i_2 g;
    public r0.b_2 h;
}
