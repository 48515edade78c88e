// Stand-in for WorkManager's work spec: b is its state (2 = running).
package r0;

public class i_2 {
    public int b;
}
