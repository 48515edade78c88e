/*
 * Reacts to a choice in the picture-source dialog. The clicked position selects a drawable id from
 * optionIds, and that id picks the source. The camera branch creates an image file and starts a
 * capture with request code 101, writing into that file's FileProvider uri. The gallery branch
 * offers every app that answers an image GET_CONTENT in a chooser with request code 100. The web
 * branch sets up the shared web view and image loader once, then shows the view with its own icon
 * menu. State is shared through activity fields: cameraUri, webView, imageLoader, displayOptions,
 * menuGrid and searchHintShown. The dialog is dismissed after every click, even when nothing was
 * started.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import app.jigsaw.PuzzleTouchListener;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.meldatia.game.hindujigsaw.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SourcePickerListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
    /**
     * Drawable ids in the same order as the dialog's items, because pos is used directly as an
     * index.
     */
    public final int[] optionIds;
    public final AlertDialog dialog;

    public SourcePickerListener(MainActivity mainActivity, int[] ids, AlertDialog dialog) {
        this.activity = mainActivity;
        this.optionIds = ids;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
        MainActivity mainActivity;
        File file = null;
        switch (this.optionIds[pos]) {
            case R.drawable.git_branch /* 2131165277 */:
                mainActivity = this.activity;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Nothing happens unless some app can handle the capture intent.
                if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                    try {
                        // If file creation fails, a toast is shown and file stays null, so no
                        // capture starts.
                        file = mainActivity.createImageFile();
                    } catch (IOException unused) {
                        mainActivity.showFailToast();
                    }
                    if (file != null) {
                        // The FileProvider uri is kept on the activity as cameraUri and passed as
                        // the capture output.
                        intent.putExtra("output", mainActivity.cameraUri = FileProvider.getUriForFile(mainActivity, "com.meldatia.game.hindujigsaw.fileprovider", file));
                        // At API 21 and below, the uri is also attached as ClipData. Flags 2 and 1
                        // grant write and read uri permission so the camera app can write to it.
                        if (Build.VERSION.SDK_INT <= 21) {
                            intent.setClipData(ClipData.newRawUri("", mainActivity.cameraUri));
                            intent.addFlags(2);
                            intent.addFlags(1);
                        }
                        // The captured image is then expected at cameraUri when request 101
                        // returns.
                        mainActivity.startActivityForResult(intent, 101);
                    }
                }
                break;
            case R.drawable.image /* 2131165307 */:
                mainActivity = this.activity;
                ArrayList<Intent> arrayList = new ArrayList<>();
                PackageManager packageManager = mainActivity.getPackageManager();
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                intent2.setType("image/*");
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent2, 0);
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    // Each resolving activity gets its own explicit copy of the intent, with
                    // component and package set.
                    Intent intent3 = new Intent(intent2);
                    intent3.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    intent3.setPackage(resolveInfo.activityInfo.packageName);
                    arrayList.add(intent3);
                }
                // As with the camera, nothing starts when no app answers.
                if (arrayList.isEmpty()) break;
                // prefer the system document picker as the main chooser entry
                Intent intent4 = (Intent) arrayList.get(arrayList.size() - 1);
                for (Intent intent5 : arrayList) {
                    if (intent5.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                        intent4 = intent5;
                        break;
                    }
                }
                // The main intent is removed so the chooser does not list it twice among the
                // initial intents.
                arrayList.remove(intent4);
                Intent createChooser = Intent.createChooser(intent4, null);
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[arrayList.size()]));
                mainActivity.startActivityForResult(createChooser, 100);
                break;
            case R.drawable.webpage /* 2131165340 */:
                mainActivity = this.activity;
                // The web view and the loader are set up once, on the first pick. Later picks only
                // show the existing view again.
                if (mainActivity.imageLoader == null) {
                    mainActivity.webView = (WebView) mainActivity.findViewById(R.id.webview);
                    mainActivity.imageLoader = ImageLoader.getInstance();
                    // IN_SAMPLE_POWER_OF_2 lets the loader downscale while decoding by powers of
                    // two.
                    mainActivity.displayOptions = new DisplayImageOptions.Builder()
                            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
                    // The builder's defaults give the executors, caches, name generator,
                    // downloader and decoder. Only the first configuration takes effect; a later
                    // one is logged and ignored.
                    mainActivity.imageLoader.init(new ImageLoaderConfiguration.Builder(mainActivity.getApplicationContext())
                            .defaultDisplayImageOptions(mainActivity.displayOptions).build());
                    WebSettings webSettings = mainActivity.webView.getSettings();
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSupportMultipleWindows(false);
                    mainActivity.webView.setWebViewClient(new NoNavigationWebViewClient());
                    // Touches on the web view go through a GestureDetector with a
                    // GameGestureListener built in mode 0.
                    mainActivity.webView.setOnTouchListener(new PuzzleTouchListener(new GestureDetector(mainActivity, new GameGestureListener(mainActivity, 0)), 2));
                    mainActivity.webView.loadUrl("https://www.bing.com/images/search?q=hindu+god");
                }
                WebView webView = mainActivity.webView;
                try {
                    // A failure while making the view visible is ignored, and the menu is still
                    // rebuilt.
                    webView.setVisibility(View.VISIBLE);
                } catch (Exception unused2) {
                }
                // Six drawable ids for the web menu. The grid's column count follows the array
                // length, so all icons sit in one row.
                int[] webIcons = {2131165314, 2131165325, 2131165324, 2131165335, 2131165333, 2131165321};
                mainActivity.menuGrid.setNumColumns(webIcons.length);
                GridView gridView = mainActivity.menuGrid;
                int iconSize = mainActivity.launcherIconSize;
                // The last argument is a fifth of the icon size. For example, 100 gives 20.
                gridView.setAdapter(new ImageAdapter(mainActivity, webIcons, iconSize, iconSize / 5));
                // Menu clicks map positions back through the same webIcons array.
                mainActivity.menuGrid.setOnItemClickListener(new MenuItemClickListener(mainActivity, 0, webIcons));
                mainActivity.webView.bringToFront();
                // The search hint toast appears only while searchHintShown is false on this
                // activity instance.
                if (!mainActivity.searchHintShown) {
                    mainActivity.showErrorToast(mainActivity.getString(R.string.load_hindu_deity));
                    mainActivity.searchHintShown = true;
                }
                break;
            default:
                break;
        }
        this.dialog.dismiss();
    }
}
