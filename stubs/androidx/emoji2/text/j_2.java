// Stand-in for the emoji support library (declarations only; the app never configures it, so k stays null).
package androidx.emoji2.text;

public abstract class j_2 {
    public static volatile j_2 k;

    public static j_2 a() {
        return k;
    }

    public abstract void c();
}
