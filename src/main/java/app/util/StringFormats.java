package app.util;

/** String joins the compiler pulled out of the callers. */
public final class StringFormats {
    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
