/*
 * Reads the GL texture size limit once, when the class loads, and keeps it as a square image size
 * of at least 2048 pixels per side.
 */
package app.gl;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import android.opengl.GLES10;

public abstract class GlLimits {
    public static final ImageSize textureCache;

    static {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(3379, maxSize, 0); // 3379 is GL_MAX_TEXTURE_SIZE
        // A reported 4096 gives 4096 by 4096, and any smaller report, even 0, gives 2048 by 2048.
        int maxTextureSize = Math.max(maxSize[0], 2048);
        textureCache = new ImageSize(maxTextureSize, maxTextureSize);
    }
}
