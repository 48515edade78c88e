// Stand-in for WorkManager's Room database (declarations only): b checks the thread, c/h/f begin, mark and end a transaction, n and m are its tables.
package W;

public abstract class i_2 {
    public abstract void b();

    public abstract void c();

    public abstract void h();

    public abstract void f();

    public abstract r0.s_2 n();

    public abstract p0.g_2 m();
}
