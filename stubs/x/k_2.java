// Stand-in for an AndroidX constant read (and not used) before the emoji loader runs.
package x;

public final class k_2 {
    public static int a;
}
