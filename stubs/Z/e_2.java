// Stand-in for the ads cache service client under a compiler name; q is called after a failed cache read, a path the app never takes.
package Z;

public class e_2 {
    public static void q(e_2 client) {
    }
}
