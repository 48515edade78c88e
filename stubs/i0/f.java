// Stand-in for WorkManager's progress data (the app never reports progress).
package i0;

public final class f {
}
