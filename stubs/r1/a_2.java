// Stand-in for the in-app review info.
package r1;

public abstract class a_2 {
}
