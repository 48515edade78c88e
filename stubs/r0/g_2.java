// Stand-in for WorkManager's progress row: the work id and its data.
package r0;

public final class g_2 {
    public final String a;
    public final i0.f b;

    public g_2(String workSpecId, i0.f progress) {
        this.a = workSpecId;
        this.b = progress;
    }
}
