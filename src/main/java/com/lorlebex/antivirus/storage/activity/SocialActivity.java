/*
 * Lists the installed apps whose package names appear in BatteryUtils.getSocialPackages and
 * measures the image and video files stored in folders tied to each one. initViews fills
 * packageNames and packageItems and animates a progress bar. On a first run it also clears the
 * static maps, may start a network query, and starts a Flowable whose source runs on an io thread
 * while its results arrive on the main thread. The static maps are keyed by package name, outlive
 * the activity, and are also edited by the gallery activities when they delete files.
 * onScanFinished folds the maps into each SocialAppItem once uiReady and scanDone are both true,
 * and sets scanFinished so later creations rebuild totals from the maps instead of rescanning.
 */
package com.lorlebex.antivirus.storage.activity;

import android.os.Bundle;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.lorlebex.antivirus.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppInfoClient;
import unnamed.AppInfoClientImpl;
import unnamed.AppInfoQueryTask;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.CrashLogger;
import unnamed.MediaFile;
import unnamed.NetworkUtils;
import unnamed.PermissionUtils;
import unnamed.ScanCompleteAction;
import unnamed.ScanErrorConsumer;
import unnamed.ScanFinishAnimatorListener;
import unnamed.ScanProgressConsumer;
import unnamed.ScanProgressUpdateListener;
import unnamed.SocialAppAdapter;
import unnamed.SocialAppItem;
import unnamed.SocialQueryListener;
import unnamed.SocialScanSource;
import unnamed.StorageUtils;

public class SocialActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SocialAppAdapter adapter;
    /**
     * Row order for the adapter: initViews appends names in the order the package manager returns
     * them, and every loop here uses the list index as the adapter position.
     */
    public ArrayList<String> packageNames = new ArrayList<>();

    /**
     * Static, so the results survive after this activity is destroyed; a new instance reads them
     * back when scanFinished is already true.
     */
    public static ConcurrentHashMap<String, SocialAppItem> packageItems = new ConcurrentHashMap<>();
    /**
     * Lists per package of the files found, which the gallery activities shrink as they delete
     * entries.
     */
    public static ConcurrentHashMap<String, ArrayList<MediaFile>> imageFilesByPackage = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ArrayList<MediaFile>> videoFilesByPackage = new ConcurrentHashMap<>();
    /**
     * Running totals per package: counts are numbers of files and sizes are bytes, both summed
     * over every folder scanned for that package.
     */
    public static ConcurrentHashMap<String, Integer> imageCounts = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Integer> videoCounts = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> imageSizes = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> videoSizes = new ConcurrentHashMap<>();
    public boolean autoStart = true;

    public ProgressBar progressBar;
    public String storageRoot;
    public ObjectAnimator progressAnimator;

    public Disposable scanSubscription;
    /**
     * Static flag, set in onScanFinished; while it is true, initViews skips the scan entirely and
     * rebuilds item totals from the static maps.
     */
    public static boolean scanFinished;

    /**
     * Start value of the final 500 ms animation, so the bar moves on from this value to 100 rather
     * than jumping.
     */
    public int progressStart;
    /**
     * onScanFinished only acts when this flag and scanDone are both true, so whichever of the two
     * becomes true last must be followed by another call.
     */
    public boolean uiReady;
    public boolean scanDone;

    // Completes the progress bar and refreshes every item once both flags are set.
    public static void onScanFinished(SocialActivity activity) {
        // If either flag is still false the call returns with no effect, so it is safe to call
        // after each flag is set.
        if (activity.uiReady && activity.scanDone) {
            // Stops the 17 second fake-progress animation so it cannot keep writing to the bar
            // while the finishing animation runs.
            activity.progressAnimator.cancel();
            ObjectAnimator animator = ObjectAnimator.ofInt(activity.progressBar, "progress", activity.progressStart, 100);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500L);
            animator.addListener(new ScanFinishAnimatorListener(activity));
            animator.start();
            // Added to the animators collection inherited from BaseActivity, as initViews also
            // does with the first animator.
            activity.animators.add(animator);
            // Set before the totals are written, so any instance created after this point takes
            // the no-scan branch of initViews.
            scanFinished = true;
            if (packageItems != null) {
                String scanLog = activity.packageNames.size() + "finishScan";
                for (int i = 0; i < activity.packageNames.size(); i++) {
                    String packageName = activity.packageNames.get(i);
                    SocialAppItem item = packageItems.get(packageName);
                    // Needs all four maps to hold an entry for every listed package, because a
                    // missing key unboxes to an exception. For example, 12 images, 3 videos and 5
                    // other files give totalCount 15 + 5 = 20.
                    int totalImageCount = imageCounts.get(packageName) + videoCounts.get(packageName);
                    item.totalCount = totalImageCount + item.otherFiles.size();
                    // Bytes from the image map, the video map and the item's own otherSize; for
                    // example, 4000 + 9000 + 500 gives 13500.
                    item.totalSize = imageSizes.get(packageName) + videoSizes.get(packageName) + item.otherSize;
                    item.countsReady = true;
                    packageItems.put(packageName, item);
                }
                // Every row may have changed, so the whole range from 0 to the list size is
                // redrawn.
                activity.adapter.notifyItemRangeChanged(0, activity.packageNames.size());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when control comes back from another screen; the gallery activities lower the
        // static counts and sizes when they delete files, so the totals are recomputed here from
        // the maps.
        if (scanFinished) {
            for (int i = 0; i < packageNames.size(); i++) {
                String packageName = packageNames.get(i);
                // Unlike onScanFinished, packages missing from any of the four maps are skipped
                // instead of being unboxed.
                if (!imageCounts.containsKey(packageName) || !videoCounts.containsKey(packageName)
                        || !imageSizes.containsKey(packageName) || !videoSizes.containsKey(packageName)) {
                    continue;
                }
                SocialAppItem item = packageItems.get(packageName);
                int totalImageCount = imageCounts.get(packageName) + videoCounts.get(packageName);
                item.totalCount = totalImageCount + item.otherFiles.size();
                item.totalSize = imageSizes.get(packageName) + videoSizes.get(packageName) + item.otherSize;
                item.countsReady = true;
                packageItems.put(packageName, item);
            }
            adapter.notifyItemRangeChanged(0, packageNames.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // scanSubscription is still null here when initViews took the already-finished branch, so
        // the helper can receive null.
        BatteryUtils.dispose(scanSubscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_social);
        setStatusBarColor(getResources().getColor(R.color.tab));
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        progressBar = (ProgressBar) findViewById(R.id.pb_main);

        Random r = new Random();
        final int min = 70;
        // nextInt(10) yields 0 to 9, so the bar stops somewhere between 70 and 79 percent; for
        // example, a draw of 4 gives max 74.
        int max = r.nextInt(10) + min;
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, max);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ScanProgressUpdateListener(this));
        // Runs for 17 seconds while the real scan goes on; the final step to 100 comes from
        // onScanFinished, not from this animator.
        progressAnimator.setDuration(17000);
        progressAnimator.start();
        this.animators.add(progressAnimator);

        // Any exception while listing packages is logged and ends the loop early, but the adapter
        // is still built below with whatever packages were added before the failure.
        try {
            final PackageManager pm = getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            ArrayList<String> socialPackageNames = BatteryUtils.getSocialPackages();
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                // Only packages named in the list from BatteryUtils are shown; the contains check
                // is a linear search on an ArrayList.
                if (socialPackageNames.contains(packageInfo.packageName)) {
                    SocialAppItem socialItem = new SocialAppItem();
                    String name = packageInfo.applicationInfo.loadLabel(pm).toString();
                    socialItem.appName = name;
                    socialItem.packageName = packageInfo.packageName;
                    socialItem.icon = BatteryUtils.getAppIcon(socialItem.packageName);
                    socialItem.description = getResources().getString(R.string.social_warn);
                    // The name and its item are stored together, so every entry in packageNames
                    // has a matching packageItems value.
                    packageNames.add(packageInfo.packageName);
                    packageItems.put(packageInfo.packageName, socialItem);
                }
            }
        } catch (Exception e) {
            CrashLogger.logException(e);
        }
        // The adapter receives the packageNames list itself, so the indexes used by
        // notifyItemRangeChanged line up with its rows.
        adapter = new SocialAppAdapter(this, packageNames);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // First-run path: starts a fresh scan. The else branch below only reuses the results held
        // in the static maps.
        if (!scanFinished) {
            AppInfoClient client = PermissionUtils.createClient(this, "111222333");
            SocialQueryListener listener = new SocialQueryListener(this);
            // The cast requires createClient to return an AppInfoClientImpl; any other
            // AppInfoClient would throw ClassCastException here.
            AppInfoClientImpl clientImpl = (AppInfoClientImpl) client;
            clientImpl.listener = listener;
            ArrayList<String> names = packageNames;
            if (clientImpl.listener != null) {
                Context context = AppInfoClientImpl.appContext;
                // The query is started only when a static application context exists and a network
                // is connected; otherwise no task is created and the list works without it.
                if (context != null && NetworkUtils.isConnected(context)) {
                    clientImpl.task = new AppInfoQueryTask(clientImpl.listener, names);
                    // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of
                    // queueing it on the default serial executor.
                    clientImpl.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }

            // The maps are static, so results from an earlier scan are cleared first to keep the
            // new totals from being mixed with old ones.
            imageCounts.clear();
            videoCounts.clear();
            imageSizes.clear();
            videoSizes.clear();
            imageFilesByPackage.clear();
            videoFilesByPackage.clear();

            // Must be set before the Flowable starts, because every per-app folder method builds
            // its paths from storageRoot.
            storageRoot = StorageUtils.getExternalStoragePath();
            // The source is created with this activity and runs on an io thread; progress, error
            // and completion are delivered on the main thread. BUFFER keeps every emission in a
            // queue if the main thread falls behind.
            scanSubscription = Flowable.create(new SocialScanSource(this), BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ScanProgressConsumer(this),
                    new ScanErrorConsumer(this),
                    new ScanCompleteAction(this));
        } else { // scan Finished
            // Already-scanned path: totals are rebuilt from the static maps, skipping packages
            // that have no entries there.
            for (int i = 0; i < packageNames.size(); i++) {
                String packageName = packageNames.get(i);
                if (!imageCounts.containsKey(packageName) || !videoCounts.containsKey(packageName)
                        || !imageSizes.containsKey(packageName) || !videoSizes.containsKey(packageName)) {
                    continue;
                }
                SocialAppItem item = packageItems.get(packageName);
                int totalImageCount = imageCounts.get(packageName) + videoCounts.get(packageName);
                item.totalCount = totalImageCount + item.otherFiles.size();
                item.totalSize = imageSizes.get(packageName) + videoSizes.get(packageName) + item.otherSize;
                item.countsReady = true;
                packageItems.put(packageName, item);
            }
            adapter.notifyItemRangeChanged(0, packageNames.size());
            // No scan runs on this path, so the progress bar is hidden instead of being animated
            // to completion.
            progressBar.setVisibility(View.GONE);
        }
    }

    // Social scan
    public final void scanDirectory(File root, ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        // scan for images and videos
        root.getAbsolutePath();
        // A missing root adds nothing, so the per-app methods can pass candidate folders that may
        // not exist on a given device.
        if (root.exists()) {
            // Used as a FIFO queue: subfolders are appended and removed from the front, so the
            // walk goes breadth-first without recursion depth limits.
            LinkedList<File> list = new LinkedList<>();
            File[] files = root.listFiles();
            // listFiles returns null when the path is not a readable directory; in that case
            // nothing is counted.
            if (files != null) {
                for (File f: files) {
                    if (f.isDirectory()) {
                        list.add(f);
                    } else {
                        String fileName = f.getName().toLowerCase();
                        // The name is lowercased so that upper-case extensions match too. The
                        // image and video extension lists share no entry, so each file is counted
                        // at most once.
                        if (fileName.toLowerCase().endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")
                                || fileName.endsWith(".webp") || fileName.endsWith(".bmp") || fileName.endsWith(".jpeg")) {
                            String path = "" + f.getAbsolutePath();
                            MediaFile realFile = new MediaFile();
                            realFile.file = f;
                            imageFiles.add(realFile);
                            // Each match adds its length in bytes to slot 0 of the caller's array.
                            // For example, a.JPG of 2000 bytes raises imageCount[0] by 1 and
                            // imageSize[0] by 2000.
                            imageSize[0] += f.length();
                            imageCount[0]++;
                        }
                        if (fileName.toLowerCase().endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".wmv")
                                || fileName.endsWith(".mov") || fileName.endsWith(".avi") || fileName.endsWith(".vob")
                                || fileName.endsWith(".mkv") || fileName.endsWith(".ts") || fileName.endsWith(".webm")
                                || fileName.endsWith(".flv") || fileName.endsWith(".mpg")) {
                            String path = "" + f.getAbsolutePath();
                            MediaFile realFile = new MediaFile();
                            realFile.file = f;
                            videoFiles.add(realFile);
                            videoSize[0] += f.length();
                            videoCount[0]++;
                        }
                    }
                }

                // Subfolders found at every level are queued, so the whole tree under root is
                // covered; a b.mp4 one level down is counted when its folder comes off the queue.
                while (!list.isEmpty()) {
                    root = list.removeFirst();
                    files = root.listFiles();
                    // An unreadable subfolder is skipped and the walk continues with the rest of
                    // the queue.
                    if (files == null) {
                        continue;
                    }
                    for (File f : files) {
                        if (f.isDirectory()) {
                            list.add(f);
                        } else {
                            String fileName = f.getName().toLowerCase();
                            if (fileName.toLowerCase().endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")
                                    || fileName.endsWith(".webp") || fileName.endsWith(".bmp") || fileName.endsWith(".jpeg")) {
                                String path = "" + f.getAbsolutePath();
                                MediaFile realFile = new MediaFile();
                                realFile.file = f;
                                imageFiles.add(realFile);
                                imageSize[0] += f.length();
                                imageCount[0]++;

                                String absolutePath = "" + imageSize;
                            }
                            if (fileName.toLowerCase().endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".wmv")
                                    || fileName.endsWith(".mov") || fileName.endsWith(".avi") || fileName.endsWith(".vob")
                                    || fileName.endsWith(".mkv") || fileName.endsWith(".ts") || fileName.endsWith(".webm")
                                    || fileName.endsWith(".flv") || fileName.endsWith(".mpg")) {
                                String path = "" + f.getAbsolutePath();
                                MediaFile realFile = new MediaFile();
                                realFile.file = f;
                                videoFiles.add(realFile);
                                videoSize[0] += f.length();
                                videoCount[0]++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans two candidate roots into the same lists and arrays, so the totals for both folders are
     * summed; paths ending in a separator are normalised by java.io.File.
     */
    public final void scanWhatsAppFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.whatsapp" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "WhatsApp" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    /**
     * Three roots (Pictures, Movies and an Android/data package folder) all add into the same
     * accumulators.
     */
    public final void scanFacebookFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Pictures" + File.separator + "Facebook" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Movies" + File.separator + "Facebook" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.facebook.katana" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    /**
     * Same three-root pattern as the method above, with different folder names.
     */
    public final void scanMessengerFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Pictures" + File.separator + "Messenger" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Movies" + File.separator + "Messenger" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.facebook.orca" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    public final void scanTwitterFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Pictures" + File.separator + "Twitter" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Movies" + File.separator + "Twitter" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.twitter.android" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    /**
     * Only one root is scanned, so the totals come from a single package folder under
     * Android/data.
     */
    public final void scanLineFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "jp.naver.line.android" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    public final void scanWeChatFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "tencent" + File.separator + "MicroMsg" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.tencent.mm" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    /**
     * Five roots are scanned in turn; each call adds to the counts the previous calls left in the
     * arrays.
     */
    public final void scanQqFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "tencent" + File.separator + "MobileQQ" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "tencent" + File.separator + "QQ_Images" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "tencent" + File.separator + "QQfile_recv" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "tencent" + File.separator + "QWallet" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.tencent.mobileqq" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    public final void scanWeiboFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.sina.weibo" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "sina" + File.separator + "weibo" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }

    /**
     * Two roots, each walked fully by scanDirectory; a root that is missing contributes nothing.
     */
    public final void scanSnapchatFolders(ArrayList<MediaFile> imageFiles, ArrayList<MediaFile> videoFiles, long[] imageSize, int[] imageCount, long[] videoSize, int[] videoCount) {
        File root;
        root = new File(storageRoot + File.separator + "Snapchat" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
        root = new File(storageRoot + File.separator + "Android" + File.separator + "data" + File.separator + "com.snapchat.android" + File.separator);
        scanDirectory(root, imageFiles, videoFiles, imageSize, imageCount, videoSize, videoCount);
    }
}
