// Stand-in for the image cropper's overlay: h holds the crop window limits (the window here is always the whole image).
package com.theartofdev.edmodo.cropper;

import cropwindow.CropWindowBounds;

public class CropOverlayView {
    public final CropWindowBounds h = new CropWindowBounds();

    // The window always covers the whole image, so the aspect ratio changes nothing.
    public void setAspectRatioX(int x) {
    }

    public void setAspectRatioY(int y) {
    }
}
