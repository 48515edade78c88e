package app.jigsaw2;

/**
 * Plain holder of two strings and a flag.
 */
public final class AdInfo {

    public String title;
    public String url;
    /**
     * A new instance starts with both strings null and enabled false.
     */
    public boolean enabled;
}
