/*
 * Holds one promotion entry's identifier, image URL list, icon resource, link and bitmap. It also
 * provides a static helper that copies a URL's body into a file. downloadTo reads exactly the
 * advertised number of bytes into memory before it opens the target file, so a failed read never
 * touches that file. set overwrites all five fields in one call.
 */
package app.jigsaw2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * One entry of the cross-promotion ad list. Holds the target app identifier
 * (title), an optional image URL list and the decoded bitmap.
 */
public final class AdEntry {

    public int iconRes;
    public String title;
    public String link;
    public ArrayList imageUrls;
    public Bitmap bitmap;

    /**
     * Returns true only when the server reports a positive content length and all of those bytes
     * were read and written. Any exception, including a premature end of stream, is swallowed and
     * yields false.
     */
    public static boolean downloadTo(File file, String url) {
        boolean ok = false;
        try {
            java.net.URL resURL = new java.net.URL(url);
            URLConnection connection = resURL.openConnection();
            int contentLength = connection.getContentLength();
            // A zero length, or the -1 that getContentLength returns when the length is unknown,
            // skips the download and leaves any existing file as it was.
            if (contentLength > 0) {
                DataInputStream stream = new DataInputStream(resURL.openStream());
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    int remaining = contentLength;
                    while (remaining > 0) {
                        // Each read asks for at most the bytes still remaining, so no more than
                        // contentLength bytes are taken. For example, 20000 bytes take reads of up
                        // to 8192, 8192 and 3616.
                        int n = stream.read(buffer, 0, Math.min(buffer.length, remaining));
                        // A stream that ends before contentLength bytes throws here, so a
                        // truncated body is never written.
                        if (n < 0) throw new EOFException();
                        received.write(buffer, 0, n);
                        remaining -= n;
                    }
                } finally {
                    stream.close();
                }
                byte[] data = received.toByteArray();
                DataOutputStream output = new DataOutputStream(new FileOutputStream(file));
                try {
                    output.write(data);
                    output.flush();
                } finally {
                    output.close();
                }
                ok = true;
            }
        } catch (Exception ignored) {
        }
        return ok;
    }

    public final void set(String title, ArrayList imageUrls, int iconRes, Bitmap bitmap, String link) {
        this.iconRes = iconRes;
        this.title = title;
        this.imageUrls = imageUrls;
        this.bitmap = bitmap;
        this.link = link;
    }
}
