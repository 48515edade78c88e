package app.jigsaw2;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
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

import app.decode.ImageDecoderImpl;
import app.diskcache.DiskCacheImpl;
import app.imagecomponents.LoaderComponent;
import app.imageload.LoadOptions;
import app.imageload.LoaderEngine;
import app.imageload.LoaderSettings;
import app.imageload.LoaderSettingsBuilder;
import app.imageload.PhotoLoader;
import app.imagesupport.LoaderDefaults;
import app.imagesupport.NameGenerator;
import app.jigsaw.PuzzleTouchListener;
import app.logging.LoaderLog;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles a pick in the photo-source dialog: camera capture, an image picker, or a web page. The
 * option id at the clicked position picks the branch, and the dialog is dismissed in every case,
 * including unknown ids.
 */
public final class SourcePickerListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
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
                // Nothing starts unless some app can handle the capture intent.
                if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                    try {
                        // If the file cannot be created, an error is shown and the camera is not
                        // started.
                        file = mainActivity.createImageFile();
                    } catch (IOException unused) {
                        mainActivity.showError();
                    }
                    if (file != null) {
                        // The FileProvider uri is kept on the activity as photoUri and passed as
                        // the capture output.
                        intent.putExtra("output", mainActivity.photoUri = FileProvider.d(mainActivity, file));
                        // On API 21 and older, the uri is also attached as ClipData with the write
                        // (2) and read (1) grant flags so the camera app gets access to it.
                        if (Build.VERSION.SDK_INT <= 21) {
                            intent.setClipData(ClipData.newRawUri("", mainActivity.photoUri));
                            intent.addFlags(2);
                            intent.addFlags(1);
                        }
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
                // One explicit intent is built for each app that answers GET_CONTENT for images.
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent2, 0);
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    Intent intent3 = new Intent(intent2);
                    intent3.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    intent3.setPackage(resolveInfo.activityInfo.packageName);
                    arrayList.add(intent3);
                }
                // prefer the system document picker as the main chooser entry
                Intent intent4 = (Intent) arrayList.get(arrayList.size() - 1);
                for (Intent intent5 : arrayList) {
                    if (intent5.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                        intent4 = intent5;
                        break;
                    }
                }
                // The chosen intent becomes the chooser's main target and is removed from the list
                // so it is not shown twice; the rest go in as initial intents.
                arrayList.remove(intent4);
                Intent createChooser = Intent.createChooser(intent4, null);
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[arrayList.size()]));
                mainActivity.startActivityForResult(createChooser, 100);
                break;
            case R.drawable.webpage /* 2131165340 */:
                mainActivity = this.activity;
                // The web view and the loader are set up once. Later picks only show the existing
                // view again.
                if (mainActivity.webView == null) {
                    mainActivity.webView = (WebView) mainActivity.findViewById(R.id.webview);
                    // The image loader is configured only when the activity has none yet.
                    if (mainActivity.imageLoader == null) {
                        mainActivity.imageLoader = PhotoLoader.getInstance();
                        LoadOptions options = new LoadOptions();
                        options.scaleType = 3;
                        mainActivity.displayOptions = new LoadOptions(options);
                        Context applicationContext = mainActivity.getApplicationContext();
                        LoaderSettingsBuilder config = new LoaderSettingsBuilder();
                        config.taskExecutor = null;
                        config.cachedTaskExecutor = null;
                        config.customExecutor = false;
                        config.customCachedExecutor = false;
                        config.memoryCache = null;
                        config.diskCache = null;
                        config.fileNameGenerator = null;
                        config.downloader = null;
                        config.defaultOptions = null;
                        Context appContext = applicationContext.getApplicationContext();
                        config.context = appContext;
                        config.defaultOptions = mainActivity.displayOptions;
                        // The executors, caches, name generator and downloader were just set to
                        // null, so each of these checks always takes its default branch.
                        if (config.taskExecutor == null) {
                            config.taskExecutor = LoaderDefaults.createExecutor(3, 3, 1);
                        } else {
                            config.customExecutor = true;
                        }
                        if (config.cachedTaskExecutor == null) {
                            config.cachedTaskExecutor = LoaderDefaults.createExecutor(3, 3, 1);
                        } else {
                            config.customCachedExecutor = true;
                        }
                        if (config.diskCache == null) {
                            if (config.fileNameGenerator == null) {
                                config.fileNameGenerator = new NameGenerator(0);
                            }
                            NameGenerator nameGenerator = config.fileNameGenerator;
                            File cacheDir = LoaderDefaults.cacheDirectory(appContext, false);
                            File imagesDir = new File(cacheDir, "uil-images");
                            // Images go in a uil-images subfolder of the cache directory when it
                            // exists or can be created, otherwise in the cache directory itself.
                            // This becomes the reserve beside the preferred directory.
                            File reserveDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : cacheDir;
                            File preferredDir = LoaderDefaults.cacheDirectory(appContext, true);
                            config.diskCache = new DiskCacheImpl(preferredDir, reserveDir, nameGenerator);
                        }
                        if (config.memoryCache == null) {
                            ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                            int memoryClass = activityManager.getMemoryClass();
                            // an eighth of the heap, using the large heap class when the app requests it
                            int cacheSize = ((appContext.getApplicationInfo().flags & 0x100000) != 0
                                    ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                            // For example, a 256 MB class gives 256 * 1048576 / 8 = 33554432
                            // bytes, or 32 MB.
                            config.memoryCache = new LoaderComponent(cacheSize);
                        }
                        if (config.downloader == null) {
                            config.downloader = new LoaderComponent(appContext);
                        }
                        if (config.decoder == null) {
                            config.decoder = new ImageDecoderImpl();
                        }
                        if (config.defaultOptions == null) {
                            LoadOptions defaults = new LoadOptions();
                            config.defaultOptions = new LoadOptions(defaults);
                        }
                        LoaderSettings settings = new LoaderSettings(config);
                        PhotoLoader loader = mainActivity.imageLoader;
                        // Locking on the loader means only the first configuration takes effect. A
                        // later one is logged and ignored, and the engine is left unchanged.
                        synchronized (loader) {
                            if (loader.configuration == null) {
                                LoaderLog.info("Initialize ImageLoader with configuration");
                                loader.engine = new LoaderEngine(settings);
                                loader.configuration = settings;
                            } else {
                                LoaderLog.log(5, null,
                                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                            }
                        }
                    }
                    WebSettings webSettings = mainActivity.webView.getSettings();
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSupportMultipleWindows(false);
                    mainActivity.webView.setWebViewClient(new NoNavigationWebViewClient());
                    mainActivity.webView.setOnTouchListener(new PuzzleTouchListener(new GestureDetector(mainActivity, new GameGestureListener(mainActivity, 0)), 2));
                    mainActivity.webView.loadUrl("https://www.bing.com/images/search?q=hindu+god");
                }
                WebView webView = mainActivity.webView;
                try {
                    webView.setVisibility(0);
                } catch (Exception unused2) {
                }
                // The bottom menu is replaced by the web-page icons, one column per icon, so they
                // sit in a single row.
                int[] iArr = {2131165314, 2131165325, 2131165324, 2131165335, 2131165333, 2131165321};
                mainActivity.menuGrid.setNumColumns(iArr.length);
                GridView gridView = mainActivity.menuGrid;
                int i = mainActivity.menuIconSize;
                gridView.setAdapter(new ImageAdapter(mainActivity, iArr, i, i / 5));
                mainActivity.menuGrid.setOnItemClickListener(new MenuItemClickListener(mainActivity, 0, iArr));
                // bringToFront puts the web view above its sibling views.
                mainActivity.webView.bringToFront();
                // The search hint is shown only on the first web pick in this activity instance.
                if (!mainActivity.searchHintShown) {
                    mainActivity.showToast(mainActivity.getString(R.string.load_hindu_deity));
                    mainActivity.searchHintShown = true;
                }
                break;
            default:
                break;
        }
        this.dialog.dismiss();
    }
}
