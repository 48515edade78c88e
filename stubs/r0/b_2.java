// Stand-in for WorkManager's progress table writer (declarations only).
package r0;

public abstract class b_2 {
    public abstract void e(g_2 progress);
}
