// Stand-in for WorkManager's settable future (declarations only): j sets the value, k the failure.
package t0;

public abstract class j_2 {
    public abstract boolean j(Object value);

    public abstract boolean k(Throwable error);
}
