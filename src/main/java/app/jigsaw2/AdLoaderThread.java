package app.jigsaw2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meldatia.game.hindujigsaw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

/**
 * Background thread that downloads a cross-promotion ad list and picks one
 * entry at random. A listed app is a candidate only when:
 *  - it is not this app and is NOT currently installed, and
 *  - its flags contain "I" and the device time zone is UTC+5:30, or its
 *    flags (without "I") contain "G" or "A".
 * The default entry always takes part in the draw. When a listed app is
 * drawn, its first image that decodes is handed to the callback entry.
 */
public final class AdLoaderThread extends Thread {

    public final AdEntry callback;
    public final Context context;

    public AdLoaderThread(AdEntry callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        // The callback is reset to the default icon entry first, so a failed download, an empty
        // list or a drawn default entry all leave it showing the default rather than an earlier
        // ad.
        callback.set("", null, R.drawable.icon, null, "");

        File localCopy = new File(context.getFilesDir(), "ads.txt");
        // The second URL is tried only when the first reports failure. downloadTo writes the file
        // only on success, so a copy left by an earlier run is still read when both downloads
        // fail.
        if (!AdEntry.downloadTo(localCopy, "https://ads.example/ads/?id=list")) {
            AdEntry.downloadTo(localCopy, "https://drive.google.com/uc?id=FILE_ID");
        }
        if (!localCopy.exists()) return;

        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(localCopy));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped so that an all-blank file ends the run at the emptiness
                // check below.
                if (!line.trim().isEmpty())
                    lines.add(line);
            }
            reader.close();
        } catch (IOException ignored) {
        }

        if (lines.isEmpty()) return;

        try {
            ArrayList<AdEntry> eligible = new ArrayList<>();
            String selfPackage = context.getPackageName();
            for (String line : lines) {
                if (!line.startsWith("com.")) continue;
                // Runs of spaces or tabs become single tabs. A line needs at least a package, a
                // flags field and one more field, or it is skipped.
                String[] fields = line.replaceAll("\\s+", "\t").split("\\t");
                if (fields.length < 3) continue;
                String packageName = fields[0].trim();
                String flags = fields[1].trim();
                // the "R" flag has no effect on the result
                flags.contains("R");
                // The raw offset ignores daylight saving: (5 * 3600 + 30 * 60) * 1000 = 19,800,000
                // ms. "I" takes precedence, so a line flagged "I" is unusable outside that zone
                // even when it also carries "G" or "A".
                boolean usable = flags.contains("I")
                        ? TimeZone.getDefault().getRawOffset() == (5 * 3600 + 30 * 60) * 1000
                        : flags.contains("G") || flags.contains("A");
                if (!usable) continue;
                ArrayList<String> uris = new ArrayList<>();
                for (int i = 2; i < fields.length; i++) {
                    String field = fields[i].trim();
                    if (field.startsWith("http"))
                        uris.add(fields[i]);
                }
                if (!packageName.equals(selfPackage)) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        // NameNotFoundException means the package is not installed, and only then
                        // does the app become a candidate. Installed apps and this app itself are
                        // never added.
                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        AdEntry entry = new AdEntry();
                        entry.bitmap = null;
                        entry.set(packageName, uris, 0, null, "");
                        eligible.add(entry);
                    }
                }
            }
            AdEntry fallback = new AdEntry();
            fallback.bitmap = null;
            fallback.set("", null, R.drawable.icon, null, "");
            eligible.add(fallback);
            // With only the default entry in the list there is nothing to show, and the callback
            // already holds the default.
            if (eligible.size() == 1) return;
            // The default entry is drawn with the same odds as any listed app. With two listed
            // candidates, each of the three entries has a 1-in-3 chance. A drawn default has null
            // imageUrls and returns at the next check.
            AdEntry result = eligible.get(new Random().nextInt(eligible.size()));
            if (result.imageUrls == null || result.imageUrls.isEmpty()) return;
            // URLs are tried in list order and the first one that decodes wins. An exception from
            // any URL ends the whole loop through the outer catch, so later URLs are not tried.
            for (Object item : result.imageUrls) {
                String url = (String) item;
                java.net.URL resURL = new java.net.URL(url);
                URLConnection connection = resURL.openConnection();
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    callback.set(result.title, null, 0, bitmap, result.link);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
