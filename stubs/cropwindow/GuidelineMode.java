// Stand-in for the image cropper's guideline setting.
package cropwindow;

public enum GuidelineMode {
    ON
}
