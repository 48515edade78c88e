// Stand-in for WorkManager's progress updater: a is its work database, c its log tag.
package s0;

public class o_2 {
    public static final String c = "WorkProgressUpdater";
    public W.i_2 a;
}
