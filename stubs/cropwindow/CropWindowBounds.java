// Stand-in for the image cropper's crop window limits.
package cropwindow;

public class CropWindowBounds {
    public float minCropWidth;
    public float minCropHeight;
}
