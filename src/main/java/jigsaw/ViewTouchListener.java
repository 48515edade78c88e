package jigsaw;

/** Marker for the listener StaticGridLayout keeps; the grid itself does the work. */
public interface ViewTouchListener {
}
