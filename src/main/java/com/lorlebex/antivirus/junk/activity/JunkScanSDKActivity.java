/*
 * Runs a storage junk scan on screen, shows the results as a selectable grouped list, and starts
 * cleaning what the user picked. startScan resets the groups held by JunkScanData, starts a
 * byte-counting JunkProgressTracker thread, and launches four scan tasks in parallel through a
 * ScanController whose callback is bound to this activity. Progress arrives on 100 ms RxJava ticks
 * and callback entry points that add items to typed groups and refresh the header total. Once all
 * five done flags are set, finishIfReady plays the closing animation. onCleanClick then records
 * statistics, gathers the selected package names and paths, and starts a JunkScanWorker, and
 * handler messages 8210 and 8211 lead to the result screen.
 */
package com.lorlebex.antivirus.junk.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.boost.view.GearBoostView;
import com.lorlebex.antivirus.me.bean.JunInfoSave;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import unnamed.AdUtils;
import unnamed.ApkInfo;
import unnamed.AppJunkInfo;
import unnamed.AppJunkScanTask;
import unnamed.AppScanner;
import unnamed.BackgroundColorListener;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.CacheInfo;
import unnamed.CacheScanTask;
import unnamed.CacheTickConsumer;
import unnamed.CacheTickFilter;
import unnamed.ChangeType;
import unnamed.CrashLogger;
import unnamed.ErrorLogger;
import unnamed.FileInfo;
import unnamed.FileScanTask;
import unnamed.FormattedSize;
import unnamed.Function;
import unnamed.JunkAdapter;
import unnamed.JunkChild;
import unnamed.JunkFileInfo;
import unnamed.JunkGroup;
import unnamed.JunkGroupComparator;
import unnamed.JunkItem;
import unnamed.JunkItemAnimator;
import unnamed.JunkProgressTask;
import unnamed.JunkProgressTracker;
import unnamed.JunkScanData;
import unnamed.JunkScanWorker;
import unnamed.LayoutUpdateListener;
import unnamed.NextTouchListener;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.PrefsManager;
import unnamed.ProcessInfo;
import unnamed.ProcessScanTask;
import unnamed.ProgressUpdateListener;
import unnamed.ResidualInfo;
import unnamed.ScanAnimatorListener;
import unnamed.ScanCallback;
import unnamed.ScanCallbackHandler;
import unnamed.ScanController;
import unnamed.ScanEnvironment;
import unnamed.ScanRangeConsumer;
import unnamed.ScanTickConsumer;
import unnamed.ScanTickMapper;
import unnamed.ScanTimerTask;
import unnamed.TransitionEndListener;
import unnamed.TreeAdapter;
import unnamed.TreeNode;
import unnamed.TreeStats;

/**
 * Besides the Activity lifecycle, this class takes group clicks and group state changes from the
 * adapter and permission outcomes from PermissionUtils. Its state lives in public fields because
 * the listener, mapper and consumer objects it builds are handed the activity itself and read or
 * write those fields.
 */
public class JunkScanSDKActivity extends BaseActivity implements JunkAdapter.Listener, PermissionCallback{

    public TextView memorySizeText, bootHeadUnitText;
    public TextView scanNowText;
    public TextView cacheText;
    public ProgressBar progressBar;
    public GearBoostView gearBoostView;
    public FrameLayout topLayout;
    public ImageView rocketImage;
    public ImageView arrowImage, arrowImage2;
    /**
     * fakeLayouts collects fakeLayout1 through fakeLayout7 in that order; fakeLayout itself is
     * looked up but not added to the list.
     */
    public LinearLayout fakeLayout, fakeLayout1, fakeLayout2, fakeLayout3, fakeLayout4, fakeLayout5, fakeLayout6, fakeLayout7;
    public ArrayList<LinearLayout> fakeLayouts;

    public LinearLayout memoryOuterLayout;
    /**
     * Plays the rocket slide, the progress bar fill and the endless gear percent animation
     * together; animateProgressOut cancels it once the bar reaches 100.
     */
    public AnimatorSet mainAnimatorSet;
    public ObjectAnimator progressBarAnimator, nextShowAnimator, nextHideAnimator;
    public int lastProgress;//记录主动画最后一次进度值
    /**
     * Loaded in startScan and used, in this order, as the three stops of colorAnimator.
     */
    public int startColor, centerColor, endColor;

    public ValueAnimator colorAnimator;

    //Junk List Views
    public RecyclerView recyclerView;

    public Animation fadeAnimation;


    //扫描任务
    public Disposable scanSubscription;
    public JunkProgressTracker progressTracker;
    /**
     * The tracker only reports a running total, so each tick subtracts this stored value to get
     * the new bytes. For example, totals of 1000 and then 1500 give a delta of 500.
     */
    public long lastProgressBytes; // 上次Tick时的总字节数，用于计算增量
    public long scannedBytes = 0L; // 累计已扫描的垃圾总量
    /**
     * After refreshTotals this holds the selected byte count; after onCleanClick it also includes
     * the lifetime total read from the "junk_save" preference.
     */
    public long cleanedBytes;

    /**
     * Created in onCleanClick to drive ScanTimerTask and cancelled in onDestroy.
     */
    public Timer scanTimer;

    public JunkAdapter adapter;

    public JunkScanWorker worker;
    public Disposable tickSubscription;

    public AppScanner scanner;
    public JunkScanData scanData;

    public ArrayList<JunkGroup> groupList;
    /**
     * Entries of scanData.groupMap under keys 1, 2 and 6, captured in startScan. addAppJunk
     * appends to group1 and addProcessJunk to group2.
     */
    public JunkGroup group1, group2, group6;
    //标记各个任务是否完成
    public boolean fileScanDone = false;
    /**
     * finishIfReady does nothing beyond a list refresh until every one of these five flags is
     * true.
     */
    public boolean packageScanDone = false;
    public boolean apkScanDone = false;
    public boolean residualScanDone = false;
    public boolean processScanDone = false;

    /**
     * Points at scanData.groupMap, so refreshGroups and refreshCacheGroup read the live scan
     * results rather than the adapter's copies.
     */
    public LinkedHashMap<Integer, JunkGroup> groupMap = null;
    public Disposable sizeSubscription;

    public ObjectAnimator percentAnimator;

    /**
     * Display list that backs the adapter; onGroupClick uses the clicked position directly as an
     * index into it.
     */
    public ArrayList<JunkGroup> groups = null;

    /**
     * The adapter has already set the group's checkState. This pushes that state down to the
     * group's items, recomputes the selected total and redraws. Any exception, including an
     * out-of-range position, is logged and swallowed.
     */
    @Override public void onGroupClick(int flatPosition) {
        try {

            JunkGroup groupEntity = groups.get(flatPosition);
            // Must run before refreshTotals, because the totals read the child check states that
            // this call rewrites.
            applyGroupSelection(groupEntity);

            refreshTotals();

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception t) {
            }
        }
    }

    /**
     * Binds the views and creates an empty JunkScanData. It then starts the scan at once if
     * storage write permission is already held, or asks for it first. Every permission outcome
     * handler also calls startScan, so the scan runs whether or not the permission is granted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_junk);

        scanData = new JunkScanData();

        progressBar = (ProgressBar) findViewById(R.id.pb_main);
        scanNowText = (TextView) findViewById(R.id.tv_scan_now);
        cacheText = (TextView) findViewById(R.id.tv_cache);
        gearBoostView = (GearBoostView) findViewById(R.id.gbv_main);
        topLayout = (FrameLayout) findViewById(R.id.fl_top);
        rocketImage = (ImageView) findViewById(R.id.iv_rocket);
        memorySizeText = (TextView) findViewById(R.id.head_memory_size);
        fakeLayout = (LinearLayout) findViewById(R.id.ll_fake);
        fakeLayout1 = (LinearLayout) findViewById(R.id.ll_fake_1);
        fakeLayout2 = (LinearLayout) findViewById(R.id.ll_fake_2);
        fakeLayout3 = (LinearLayout) findViewById(R.id.ll_fake_3);
        fakeLayout4 = (LinearLayout) findViewById(R.id.ll_fake_4);
        fakeLayout5 = (LinearLayout) findViewById(R.id.ll_fake_5);
        fakeLayout6 = (LinearLayout) findViewById(R.id.ll_fake_6);
        fakeLayout7 = (LinearLayout) findViewById(R.id.ll_fake_7);
        fakeLayouts = new ArrayList<>();
        fakeLayouts.add(fakeLayout1);
        fakeLayouts.add(fakeLayout2);
        fakeLayouts.add(fakeLayout3);
        fakeLayouts.add(fakeLayout4);
        fakeLayouts.add(fakeLayout5);
        fakeLayouts.add(fakeLayout6);
        fakeLayouts.add(fakeLayout7);
        memoryOuterLayout = (LinearLayout) findViewById(R.id.ll_memory_outer);
        bootHeadUnitText = (TextView) findViewById(R.id.boost_head_unit);
        importantText = (TextView) findViewById(R.id.tv_important);
        nextText = (TextView) findViewById(R.id.tv_next);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        arrowImage2 = (ImageView) findViewById(R.id.iv_arrow2);

        // The header starts with the unit text from BatteryUtils followed by the localized "cache
        // clean" label.
        cacheText.setText(BatteryUtils.getBytesUnit() + " " + MyApplication.instance.getString(R.string.cache_clean));
        nextText.setOnTouchListener(new NextTouchListener(this));

        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            startScan();
        } else {
            PermissionUtils.requestWithRationale(this, getResources().getString(R.string.space_permission), 2333,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        // Installed after startScan, which looks up the same RecyclerView again and attaches the
        // adapter.
        setupScrollListener();
    }

    /**
     * Teardown order: pending handler messages are dropped first, so a delayed 8211 cannot open
     * the result page after this point. Then the scanner and the three Rx subscriptions are
     * stopped, the worker thread is interrupted, the shared group data is cleared and the clean
     * timer is cancelled.
     */
    @Override
    public void onDestroy() {
        BatteryUtils.removeCallbacks(handler);

        if (scanner != null) {
            ((ScanController) scanner).stop();
        }
        BatteryUtils.dispose(scanSubscription);
        BatteryUtils.dispose(sizeSubscription);
        BatteryUtils.dispose(tickSubscription);

        if (worker != null && worker.thread != null) {
            worker.thread.interrupt();
        }
        // Clearing scanData empties the same lists that groupMap, groups and the adapter
        // reference.
        scanData.groupMap.clear();
        scanData.groups.clear();

        if (scanTimer != null) {
            scanTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the method returns false for every key, so the event is
        // never reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startScan();
    }

    /**
     * Called after every progress tick and task completion. Until all five done flags are set, it
     * only redraws the list. The scanFinished guard makes the finishing block run at most once per
     * startScan, however many callbacks arrive afterwards.
     */
    public final void finishIfReady() {
        try {
            if (!fileScanDone || !packageScanDone || !processScanDone || !apkScanDone || !residualScanDone) {
                adapter.notifyDataSetChanged();
                return;
            }
            if (scanFinished) {
                return;
            }
            scanFinished = true;

            if (scanner != null) {
                ((ScanController) scanner).stop();
            }
            refreshTotals();
            // Zeroing the add duration keeps the final batch of rows from animating in. Collapsing
            // row 0 then leaves the first group closed on the finished list.
            recyclerView.getItemAnimator().setAddDuration(0);
            adapter.notifyDataSetChanged();
            adapter.notifyItemRangeChanged(0, 1);
            adapter.setExpanded(0, false);

            //动画效果，恢复原状
            animateProgressOut();
            // percentAnimator repeats forever, so it is stopped here explicitly.
            percentAnimator.cancel();

            // totalSize was just recomputed by refreshTotals. A scan that found zero bytes skips
            // the list and opens the "all clear" page with the extra noList set to true.
            if (totalSize == 0) {
                Intent it = new Intent(JunkScanSDKActivity.this, JunkResultOkActivity.class);
                it.putExtra("noList", true);
                startActivity(it);
                finish();
            }
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception c) {
            }
        }
    }

    /**
     * Slides the clean button away, saves the cleaned amount per day in SQLite and as a lifetime
     * total in preferences, and trims the list's visible rows. It then starts ScanTimerTask,
     * collects identifiers of every item in check state 0 into cleanPaths, and starts the
     * JunkScanWorker on scanData.
     */
    public void onCleanClick() {
        ObjectAnimator or = ObjectAnimator.ofFloat(nextText, "TranslationY", 0f, BatteryUtils.dp(100));
        or.setDuration(500);
        or.start();
        animators.add(or);
        //扫描SQLite数据库
        long currentTime = System.currentTimeMillis();
        final Integer msPerSecond = 1000;
        final Integer msPerMinute = 60 * msPerSecond;
        final Integer msPerHour = 60 * msPerMinute;
        final Integer msPerDay = 24 * msPerHour;
        // Splits the epoch milliseconds into whole days since the epoch (UTC) and remainders. For
        // example, 90,061,001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 ms. Only days is
        // used afterwards, as the per-day record key.
        Long days = currentTime / msPerDay, hours, minutes, second, ms;
        hours = (currentTime - days * msPerDay) / msPerHour;
        minutes = (currentTime - days * msPerDay - hours * msPerHour) / msPerMinute;
        second = (currentTime - days * msPerDay - hours * msPerHour - minutes * msPerMinute) / msPerSecond;
        ms = currentTime - days * msPerDay - hours * msPerHour - minutes * msPerMinute - second * msPerSecond;
        try {
            // Finds the record for today's day number. If one exists, the cleaned bytes are added
            // to it; otherwise a new record is created with the day as both number and string key.
            List<JunInfoSave> list = DataSupport.where("times = ?", "" + days).find(JunInfoSave.class);
            JunInfoSave save = null;
            if (list.size() != 0) {
                save = list.get(0);
            }
            if (save == null) {
                save = new JunInfoSave(days, System.currentTimeMillis(), cleanedBytes, days + "");
            } else {
                save.setSize(save.getSize() + cleanedBytes);
            }
            save.save();
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception f) {
            }
        }
        // This runs after the SQLite save, so that record gets only this session's bytes. From
        // here on cleanedBytes holds the running lifetime total, which is written back under
        // "junk_save" together with the clean time that launch checks.
        long temp = (PrefsManager.getInstance().prefs.getLong("junk_save", 0L));
        cleanedBytes += temp;
        PrefsManager.getInstance().editor.putLong("junk_save", cleanedBytes).commit();
        PrefsManager.getInstance().editor.putLong("last_cleaned_time", System.currentTimeMillis()).commit();
        recyclerView.setItemAnimator(new JunkItemAnimator(new AccelerateInterpolator()));

        scanTimer = new Timer();
        final int[] index = {0};
        JunkAdapter listAdapter = adapter;
        // offsets is the difference between the adapter's total and shown row counts. For example,
        // total 12 and shown 5 give offsets 7. The loop then scans at most 17 rows and stops once
        // 7 non-collapsed rows are collected.
        int all = ((TreeStats) listAdapter.stats()).shown(), groups = ((TreeStats) listAdapter.stats()).total();
        List<TreeNode> curGroups = new ArrayList<>();
        int offsets = groups - all;
        boolean noneSelected = true;
        // Stops at the first group that has any selected item; if none has one, the row list is
        // left untouched.
        for (JunkGroup group : listAdapter.groupItems()) {
            boolean selected = listAdapter.hasSelected(group);
            if (selected) {
                noneSelected = false;
                break;
            }
        }
        // 有选中项时，重建当前可见范围内的行
        if (!noneSelected) {
            for (int i = 0; i < offsets + 10; i++) {
                TreeNode rowAt = listAdapter.rowAt(i);
                if (rowAt != null && !listAdapter.isCollapsed(rowAt)) {
                    curGroups.add(rowAt);
                }
                if (curGroups.size() >= offsets) {
                    break;
                }
            }
            // Clears the cached rows, installs the collected rows both through setRows and
            // directly in the rows field, then redraws and reports the new visible rows to any
            // update listener.
            listAdapter.cachedRows = null;
            ArrayList<TreeNode> treeNodes = new ArrayList<>(curGroups);
            listAdapter.setRows(treeNodes);
            listAdapter.rows = treeNodes;
            listAdapter.logger.e("updateDataSet with notifyDataSetChanged!");
            listAdapter.notifyDataSetChanged();
            TreeAdapter.UpdateListener listener = listAdapter.updateListener;
            if (listener != null) {
                listener.onRowsChanged(listAdapter.visibleRows());
            }
        }
        // First run after 200 ms, then every 400 ms. The index lives in a one-element array so its
        // value can be changed from inside the task.
        scanTimer.schedule(new ScanTimerTask(this, index), 200, 400);
        // Uses scanData's groups, not the adapter's display copies. Items whose checkState is not
        // 0 are left out of cleanPaths.
        for (JunkGroup entity : scanData.asList()) {
            switch (entity.type) {
                case 0:
                case 1:
                    if (entity.items != null && entity.items.size() > 0) {
                        for (JunkItem junkItem : entity.items) {
                            // Only items in state 0 are collected. Entries of types 0 and 1 are
                            // recorded by package name, the other types by path.
                            if (junkItem.checkState == 0) {
                                cleanPaths.add(junkItem.packageName);
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (entity.items != null && entity.items.size() > 0) {
                        for (JunkItem junkItem : entity.items) {
                            if (junkItem.checkState == 0) {
                                cleanPaths.add(junkItem.path);
                            }
                        }
                    }
                    break;
            }
        }
        // Started last, after cleanPaths is complete and the statistics are saved, so it sees the
        // final item selection.
        worker = new JunkScanWorker();
        worker.start(scanData);
    }

    /**
     * Recomputes the parent's check state from its items after a change inside the group with the
     * given type. A child in state 2, or a mix of 0 and 1, gives 2; all 1 gives 1; all 0 gives 0.
     * An empty or missing group is left unchanged, but the totals are still refreshed.
     */
    @Override public void onGroupStateChanged(int groupId, int state) {
        JunkGroup group = null;
        for (JunkGroup groupEntity : adapter.groupItems()) {
            if (groupEntity.type == groupId)
                group = groupEntity;
        }
        if (group != null && group.items != null && group.items.size() > 0) {
            // Example: children in states [1, 1, 0]. At the third child both counters are
            // non-zero, so the group becomes 2 and the loop ends. Neither check after the loop
            // applies, because one child is 0 but not all of them.
            int allTrueCount = 0, allFalseCount = 0;
            boolean partial = false;
            for (JunkItem child : group.items) {
                if (child.checkState == 1) allTrueCount++;

                if (child.checkState == 0) allFalseCount++;

                if (child.checkState == 2) {
                    group.checkState = 2;
                    partial = true;
                    break;
                } else {
                    String s = allFalseCount + "||" + allTrueCount;
                    if (allFalseCount != 0 && allTrueCount != 0) {
                        group.checkState = 2;
                        break;
                    }
                }
            }
            // Reached with no zero-state child seen, meaning every child is in state 1.
            if (!partial && allFalseCount == 0) group.checkState = 1;

            // Only true when every child is 0, because any non-zero child ends the loop or keeps
            // the count below the size.
            if (allFalseCount == group.items.size()) group.checkState = 0;
        }

        refreshTotals();

        adapter.notifyDataSetChanged();
    }

    /**
     * Resets the scan state and builds a new adapter over scanData's display list. It then starts
     * the byte tracker thread, a 100 ms progress tick, the four scan tasks, a short five-step size
     * tick and the header animations. Results come back asynchronously through ScanCallbackHandler
     * and the tick consumers.
     */
    public final void startScan() {
        getResources().getColor(R.color.main_color_start2);

        this.centerColor = getResources().getColor(R.color.anim_center_color2);
        this.endColor = getResources().getColor(R.color.anim_end_color2);
        this.startColor = getResources().getColor(R.color.main_color_start2);

        // Only these two done flags and scanFinished are reset here.
        fileScanDone = false;
        packageScanDone = false;
        scanFinished = false;

        // Empties every group in place, so groupMap and display lists built from scanData share
        // the same cleared objects.
        for (JunkGroup originalGroup : scanData.groups) {
            originalGroup.size = 0;
            originalGroup.items.clear();
            originalGroup.status = 0;
        }
        groupMap = scanData.groupMap;
        groups = scanData.displayList();
        adapter = new JunkAdapter(groups);

        recyclerView = (RecyclerView) findViewById(R.id.rv_main);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.itemListener = this;


        // The tracker thread adds up scanned bytes into totalBytes, and onScanTick reads that
        // total every 100 ms.
        progressTracker = new JunkProgressTracker(scanData);
        // 仅在未运行时启动统计线程
        if (!progressTracker.running) {
            progressTracker.running = true;
            progressTracker.totalBytes = 0L;
            new Thread(new JunkProgressTask(progressTracker)).start();
        }
        // Emits every 100 ms. onBackpressureDrop discards ticks the consumer has not taken yet.
        // ScanTickMapper runs on an io thread, and ScanTickConsumer updates views on the main
        // thread.
        scanSubscription = Flowable.interval(100, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).map(
                new ScanTickMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanTickConsumer(this));


        groupList = scanData.asList();
        group1 = scanData.groupMap.get(1);
        group2 = scanData.groupMap.get(2);
        group6 = scanData.groupMap.get(6);

        scanner = PermissionUtils.createScanner(this, "111222333");
        ScanController controller = (ScanController) scanner;
        // The controller timeout is 70,000 ms, that is 70 seconds, and it is also passed as both
        // arguments of the ScanTimer started after the tasks.
        controller.timeout = 70000;
        controller.callback = new ScanCallbackHandler(this);
        ScanController startController = (ScanController) scanner;
        // The tasks start only when a callback is set and the controller's static context exists.
        // With no context, nothing starts and no error is reported.
        if (startController.callback != null) {
            Context context = ScanController.context;
            if (context != null) {
                // 仅在本应用包名下且环境可用时启动各扫描任务，否则回调错误码
                if (context.getPackageName().equals("com.lorlebex.antivirus")) {
                    if (ScanEnvironment.isAvailable(ScanController.context)) {
                        startController.appJunkTask = new AppJunkScanTask(startController.callback);
                        // THREAD_POOL_EXECUTOR lets the app-junk, cache, file and process tasks
                        // run at the same time instead of queueing behind each other on the serial
                        // default executor.
                        startController.appJunkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        startController.cacheTask = new CacheScanTask(startController.callback);
                        startController.cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        startController.fileTask = new FileScanTask(startController.callback);
                        startController.fileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        startController.processTask = new ProcessScanTask(startController.callback);
                        startController.processTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        long timeout = startController.timeout;
                        startController.timer = new ScanController.ScanTimer(startController, timeout, timeout).start();
                    } else {
                        // An unavailable scan environment reports code 4001 to the callback; a
                        // package name other than the app's own reports 4002 (next branch). In
                        // either case no task starts.
                        ScanCallback callback = startController.callback;
                        ((ScanCallbackHandler) callback).onError(4001, new Throwable("4001"));
                    }
                } else {
                    ScanCallback callback = startController.callback;
                    ((ScanCallbackHandler) callback).onError(4002, new Throwable("4002"));
                }
            }
        }

        // Emits the values 0 to 4, the first at once and then every 150 ms, so ScanRangeConsumer
        // runs five times within about 600 ms.
        sizeSubscription = Flowable.intervalRange(0, 5, 0, 150, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new ScanRangeConsumer(this));

        // Linear from 0 to 7 over 7000 ms, restarting without end: one unit per second until
        // finishIfReady cancels it.
        percentAnimator = ObjectAnimator.ofFloat(gearBoostView, "percentNow", 0, 7);
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.setRepeatCount(ValueAnimator.INFINITE);
        percentAnimator.setRepeatMode(ValueAnimator.RESTART);
        percentAnimator.setDuration(7000);

        ObjectAnimator rocketAnimator = ObjectAnimator.ofFloat(rocketImage, "TranslationY", BatteryUtils.dp(100), 0f);
        rocketAnimator.setDuration(500);

        Random random = new Random();
        // nextInt(10) yields 0 to 9, so the bar stops somewhere from 70 to 79 percent while
        // scanning; animateProgressOut later takes it from lastProgress to 100.
        progressBarAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, random.nextInt(10) + 70);
        progressBarAnimator.setInterpolator(new LinearInterpolator());
        progressBarAnimator.addUpdateListener(new ProgressUpdateListener(this));
        mainAnimatorSet = AdUtils.buildSet(progressBarAnimator, 7000);
        mainAnimatorSet.addListener(new ScanAnimatorListener(this));
        mainAnimatorSet.playTogether(rocketAnimator, progressBarAnimator, percentAnimator);
        mainAnimatorSet.start();
        animators.add(mainAnimatorSet);

        // Fades the background through the three colors in 3000 ms, while the main set runs about
        // 7000 ms.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, centerColor, endColor);
        ColorDrawable colorDrawable = new ColorDrawable(startColor);
        colorAnimator.addUpdateListener(new BackgroundColorListener(this, colorDrawable));
        colorAnimator.setStartDelay(0);
        colorAnimator.setDuration(3000);
        colorAnimator.start();
        animators.add(colorAnimator);
    }

    /**
     * Cancels the open-ended scan fill and runs the bar to 100 in 500 ms. Only when that ends are
     * the header animations stopped and the screen moved into its result layout.
     */
    public final void animateProgressOut() {
        // 先取消进度条动画
        progressBarAnimator.cancel();
        // lastProgress is kept by ProgressUpdateListener, so the fill continues from where the
        // cancelled animator stopped instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
                // Cancelling the set also stops the gear percent animator it contains.
                if (mainAnimatorSet != null && mainAnimatorSet.isRunning()) {
                    mainAnimatorSet.cancel();
                }
                //箭头动画关闭
                arrowImage.clearAnimation();
                arrowImage2.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                arrowImage2.setVisibility(View.GONE);


                //属性动画做效果
                // 1 扫描任务完成后,前面的GearBoostView,rocket需要消失，其他进度条之类属性需要移动说明
                ObjectAnimator oa = ObjectAnimator.ofFloat(importantText, "Alpha", 0f, 1f);
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(gearBoostView, "Alpha", 1f, 0f);
                ObjectAnimator oa4 = ObjectAnimator.ofFloat(rocketImage, "Alpha", 1f, 0f);
                ObjectAnimator oa5 = ObjectAnimator.ofFloat(nextText, "TranslationY", BatteryUtils.dp(100), 0);
                ObjectAnimator oa6 = ObjectAnimator.ofFloat(memoryOuterLayout, "TranslationY", 0, -BatteryUtils.dp(45));
                // Animates a pixel value from 270 dp down to 170 dp that LayoutUpdateListener
                // applies, shrinking the header area as the other views move.
                ValueAnimator oa8 = ValueAnimator.ofInt((int) (BatteryUtils.dp(270)), (int) BatteryUtils.dp(170));
                oa8.addUpdateListener(new LayoutUpdateListener(JunkScanSDKActivity.this));

                //AnimatorSet动画集合
                AnimatorSet set = new AnimatorSet();
                // All six run together for 200 ms, overriding their own durations.
                // TransitionEndListener runs once the result layout is in place.
                set.playTogether(oa3, oa6, oa8, oa5, oa, oa4);
                set.setDuration(200);
                set.addListener(new TransitionEndListener(JunkScanSDKActivity.this));
                set.start();
                animators.add(set);
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
        animators.add(animator);
    }


    /**
     * Distances accumulated in pixels since the last change of scroll direction. scrolledDown and
     * canShowNext alternate, so each hide of the next button is paired with one show.
     */
    public int scrollUpDistance, scrollDownDistance;
    public boolean scrolledDown;
    public boolean canShowNext = true;
    public TextView importantText, nextText;


    /**
     * Hides the next button after more than 30 px of downward scrolling and shows it again after
     * more than 30 px upward. For example, scrolls of 20 and 15 px total 35 and hide it. Each
     * animator is created once on first use and restarted afterwards.
     */
    public void setupScrollListener() {


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // A dy of 0 goes to the upward branch. It adds nothing but resets the
                        // downward distance.
                        if (dy > 0) {
                            scrollDownDistance = scrollDownDistance + dy;
                            scrollUpDistance = 0;
                            if (scrollDownDistance > 30 && canShowNext) {
                                scrolledDown = true;
                                canShowNext = false;
                                // Any running opposite animation is cancelled first, so the two
                                // 300 ms translations never fight over nextText.
                                if (nextHideAnimator == null) {
                                    if (nextShowAnimator != null && nextShowAnimator.isRunning()) {
                                        nextShowAnimator.cancel();
                                    }
                                    nextHideAnimator = ObjectAnimator.ofFloat(nextText, "TranslationY", 0, BatteryUtils.dp(100));
                                    nextHideAnimator.setDuration(300);
                                    nextHideAnimator.start();
                                    animators.add(nextHideAnimator);
                                } else {
                                    if (nextHideAnimator.isRunning() == false) {
                                        if (nextShowAnimator != null && nextShowAnimator.isRunning()) {
                                            nextShowAnimator.cancel();
                                        }
                                        nextHideAnimator.start();
                                        animators.add(nextHideAnimator);
                                    }
                                }
                            }
                        } else {
                            scrollUpDistance = scrollUpDistance + dy;
                            scrollDownDistance = 0;
                            if (scrollUpDistance < -30 && scrolledDown) {
                                scrolledDown = false;
                                canShowNext = true;
                                if (nextShowAnimator == null) {
                                    if (nextHideAnimator != null && nextHideAnimator.isRunning()) {
                                        nextHideAnimator.cancel();
                                    }
                                    nextShowAnimator = ObjectAnimator.ofFloat(nextText, "TranslationY", BatteryUtils.dp(100), 0);
                                    nextShowAnimator.setDuration(300);
                                    nextShowAnimator.start();
                                    animators.add(nextShowAnimator);
                                } else {
                                    if (nextShowAnimator.isRunning() == false) {
                                        if (nextHideAnimator != null && nextHideAnimator.isRunning()) {
                                            nextHideAnimator.cancel();
                                        }
                                        nextShowAnimator.start();
                                        animators.add(nextShowAnimator);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        //ignore
                    }
                }
        );
    }

    /**
     * scannedBytes only grows; the header shows it formatted as a value and a separate unit text.
     */
    public final void addScannedBytes(long delta) {
        scannedBytes = scannedBytes + delta;
        FormattedSize formattedSize = BatteryUtils.formatSize(getApplicationContext(), scannedBytes);
        memorySizeText.setText(formattedSize.value);
        bootHeadUnitText.setText(formattedSize.unit);
    }

    /**
     * Builds a type 1 item from one app's junk files. Each file becomes a child that is checked
     * unless the file is marked keep. The item's state comes from how many files are kept, and the
     * item is appended to group1. The display group of type 1 copies group1's size, and it is set
     * to 2 when any kept file has a non-zero size.
     */
    public final void addAppJunk(AppJunkInfo appJunkInfo) {
        JunkItem entity = new JunkItem(1);
        entity.size = appJunkInfo.size;
        entity.name = appJunkInfo.appName;
        entity.packageName = appJunkInfo.packageName;
        ArrayList<JunkFileInfo> junkFiles = appJunkInfo.files;
        int size = junkFiles.size();
        int allNoCounts = 0;
        long selectSize = 0;
        for (int i = 0; i < size; i++) {
            JunkFileInfo junkInfo = junkFiles.get(i);
            JunkChild junkChild = new JunkChild();
            junkChild.name = junkInfo.name;
            junkChild.size = junkInfo.size;
            // Kept files are unchecked, and their sizes add up in selectSize, which only decides
            // whether the display group turns partial.
            if (junkInfo.keep) {
                allNoCounts++;
                selectSize += junkInfo.size;

                junkChild.checked = false;
            } else {
                junkChild.checked = true;
            }
            junkChild.path = junkInfo.path;
            entity.children.add(junkChild);
        }
        // With 3 files and 1 kept, allNoCounts is 1, so the item becomes 2. With no files both of
        // the first two checks hold, and the later one leaves the state at 1.
        if (allNoCounts == 0)
            entity.checkState = 0;
        if (allNoCounts == size)
            entity.checkState = 1;
        if (allNoCounts != 0 && allNoCounts != size)
            entity.checkState = 2;
        entity.update();
        entity.cleaned = false;
        entity.checkable = true;
        // Only the first app item created by this activity instance gets first set to true.
        if (firstAppFlag) {
            firstAppFlag = false;
            entity.first = true;
        } else {
            entity.first = false;
        }
        // The header total counts the whole app size, including kept files.
        addScannedBytes(appJunkInfo.size);
        group1.items.add(entity);
        group1.size = group1.size + entity.size;
        for (JunkGroup groupEntity : adapter.groupItems()) {
            if (groupEntity.type == 1) {
                groupEntity.size = group1.size;
                if (selectSize != 0) {
                    groupEntity.checkState = 2;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Copies status and size from groupMap into the adapter's display group of each listed type.
     * Only ids smaller than the map's entry count are copied; with seven entries, ids 0 to 6 would
     * pass. The list is not redrawn here.
     */
    public final void refreshGroups(ArrayList<Integer> ids) {
        if (ids != null && ids.size() > 0) {
            for (Integer groupId : ids) {
                for (JunkGroup groupEntity : adapter.groupItems()) {
                    if (groupEntity.type == groupId && groupId < groupMap.size()) {
                        groupEntity.status = groupMap.get(groupId).status;
                        groupEntity.size = groupMap.get(groupId).size;
                    }
                }
            }
        }
    }

    /**
     * Each flag lets only the first item created of its kind be marked first. They are not reset
     * by startScan.
     */
    public boolean firstFileFlag = true;
    public boolean firstAppFlag = true;
    public boolean firstProcessFlag = true;
    public boolean firstApkFlag = true;
    /**
     * Filled in onCleanClick and sent to the result page by message 8211.
     */
    public ArrayList<String> cleanPaths = new ArrayList<>();

    public boolean firstResidualFlag = true;

    /**
     * Set once finishIfReady has run its finishing block; startScan clears it.
     */
    private boolean scanFinished;

    /**
     * Counts process items added and those with a non-zero status; addProcessJunk compares them to
     * set the process group's state.
     */
    public int processedCount, successCount;

    /**
     * Both are recomputed from scratch by refreshTotals. selectedSize is also sent to the result
     * page.
     */
    public long selectedSize;
    public long totalSize;
    public Handler handler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message message) {
            // 8210 移除列表项后延时发送 8211，8211 打开清理结果页
            switch (message.what) {
                case 8209:
                    adapter.setMode(0);
                    break;
                case 8210:
                    adapter.setMode(0);
                    // Removes the sub-items over the whole adapter range before the delayed switch
                    // to the result page.
                    adapter.update(0, adapter.size(), ChangeType.REM_SUB_ITEM);
                    handler.sendEmptyMessageDelayed(8211, 1000);
                    break;
                case 8211:
                    Intent it = new Intent(JunkScanSDKActivity.this, JunkResultActivity.class);
                    it.putExtra("mTotalSize", scannedBytes);
                    it.putStringArrayListExtra("cleanStrs", cleanPaths);
                    it.putExtra("saveTotalSize", selectedSize);
                    startActivity(it);
                    finish();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * Granted and denied both start the scan, so the screen always proceeds.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        startScan();
    }

    /**
     * Static form that takes the activity explicitly and returns the value written, so it can be
     * used inside an expression.
     */
    public static boolean setFileScanDone(JunkScanSDKActivity activity, boolean done) {
        activity.fileScanDone = done;
        return done;
    }

    public static boolean setPackageScanDone(JunkScanSDKActivity activity, boolean done) {
        activity.packageScanDone = done;
        return done;
    }

    /**
     * Marks the process task done. It then sorts the group of type 6 with JunkGroupComparator,
     * marks the first sorted item, sets the group's status to 1, refreshes it with zero extra
     * bytes and checks whether the whole scan is finished.
     */
    public static void onProcessScanDone(JunkScanSDKActivity activity) {
        activity.processScanDone = true;

        for (JunkGroup groupEntity : activity.scanData.asList()) {
            if (groupEntity.type != 6) {
                continue;
            }
            // Marking happens after sorting, so the first flag ends up on whichever item the
            // comparator puts in front.
            Collections.sort(groupEntity.items, new JunkGroupComparator(activity));
            if (groupEntity.items.size() > 0) {
                groupEntity.items.get(0).first = true;
            }
            groupEntity.status = 1;
        }
        activity.refreshCacheGroup(Long.valueOf(0L));
        activity.finishIfReady();
    }

    /**
     * Runs on the main thread for each 100 ms tick. It moves new tracker bytes into the header,
     * copies group 0's status and size, and checks for completion. After the file scan is done it
     * starts the cache tick stream once; before that it shows the name currently being scanned.
     */
    public static void onScanTick(JunkScanSDKActivity activity) {
        long totalBytes = activity.progressTracker.totalBytes;
        long delta = totalBytes - activity.lastProgressBytes;
        activity.lastProgressBytes = totalBytes;
        activity.scannedBytes += delta;
        FormattedSize formattedSize = BatteryUtils.formatSize(activity.getApplicationContext(), activity.scannedBytes);
        activity.memorySizeText.setText(formattedSize.value);
        activity.bootHeadUnitText.setText(formattedSize.unit);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(Integer.valueOf(0));
        activity.refreshGroups(ids);
        activity.finishIfReady();
        // The null check means the cache tick subscription is created only on the first tick after
        // fileScanDone becomes true.
        if (activity.fileScanDone) {
            if (activity.tickSubscription != null) {
                return;
            }
            // Before subscribing, the io scheduler is passed through BatteryUtils.ioHandler when
            // that hook is set; CacheTickFilter then decides which ticks reach CacheTickConsumer.
            Flowable<Long> ticks = Flowable.interval(100L, TimeUnit.MILLISECONDS);
            Scheduler io = Schedulers.io();
            Function ioHandler = BatteryUtils.ioHandler;
            if (ioHandler != null) {
                BatteryUtils.apply(ioHandler, io);
            }
            activity.tickSubscription = ticks.subscribeOn(io).filter(new CacheTickFilter(activity))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheTickConsumer(activity));
        } else {
            activity.scanNowText.setText(activity.getResources().getString(R.string.junk_clean_scan)
                    + activity.progressTracker.currentName);
        }
    }

    /**
     * Adds the bytes to the header total, then copies group 6's status and size from groupMap into
     * the display group. The copy is skipped unless the map has more than six entries.
     */
    public final void refreshCacheGroup(Long bytes) {
        addScannedBytes(bytes);
        for (JunkGroup groupEntity : adapter.groupItems()) {
            if (groupEntity.type == 6 && 6 < groupMap.size()) {
                groupEntity.status = groupMap.get(6).status;
                groupEntity.size = groupMap.get(6).size;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the bytes to the header, then copies the APK, file and residual groups (types 4, 5 and
     * 3) from groupMap and redraws.
     */
    public void refreshJunkGroups(long size) {
        addScannedBytes(size);

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(4);
        ids.add(5);
        ids.add(3);
        refreshGroups(ids);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends an item of type 3, 4 or 5 to the group at that same index in groupList and adds its
     * size. This relies on asList returning groups in type order. A failed lookup is logged with
     * the list size and then ignored. Other types are dropped, but the list is still redrawn.
     */
    public static void addToGroup(JunkScanSDKActivity activity, JunkItem entity) {
        ArrayList<JunkGroup> groupList = activity.groupList;

        if (groupList != null && entity != null) {
            StringBuilder append = null;
            switch (entity.type) {
                case 3:
                    try {
                        JunkGroup groupEntity = groupList.get(3);
                        groupEntity.items.add(entity);
                        groupEntity.size = groupEntity.size + entity.size;
                    } catch (Exception e) {
                        if (activity.groupList != null) {
                            append = AdUtils.prefixed("junkGroupFile::").append(activity.groupList.size());
                            try {
                                ErrorLogger.log(append + "");
                            } catch (Exception e1) {
                            }
                        } else {
                            try {
                                ErrorLogger.log("junkGroupFile::null");
                            } catch (Exception e2) {
                            }
                        }
                    }
                    break;
                case 4:
                    try {
                        JunkGroup groupEntity = groupList.get(4);
                        groupEntity.items.add(entity);
                        groupEntity.size = groupEntity.size + entity.size;
                    } catch (Exception e) {
                        if (activity.groupList != null) {
                            append = AdUtils.prefixed("junkGroupFile::").append(activity.groupList.size());
                            try {
                                ErrorLogger.log(append + "");
                            } catch (Exception e1) {
                            }
                        } else {
                            try {
                                ErrorLogger.log("junkGroupFile::null");
                            } catch (Exception e2) {
                            }
                        }
                    }
                    break;
                case 5:
                    try {
                        JunkGroup groupEntity = groupList.get(5);
                        groupEntity.items.add(entity);
                        groupEntity.size = groupEntity.size + entity.size;
                    } catch (Exception e) {
                        if (activity.groupList != null) {
                            append = AdUtils.prefixed("junkGroupFile::").append(activity.groupList.size());
                            try {
                                ErrorLogger.log(append + "");
                            } catch (Exception e1) {
                            }
                        } else {
                            try {
                                ErrorLogger.log("junkGroupFile::null");
                            } catch (Exception e2) {
                            }
                        }
                    }
                    break;
            }
        }
        // Runs even when the list or item was null, so the adapter is always refreshed.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Entry point. A missing "last_cleaned_time" reads as 0, which sends the user to the scan. Any
     * failure is logged instead of thrown.
     */
    public static void launch(Activity activity) {
        try {
            long lastCleanedTime = PrefsManager.getInstance().prefs.getLong("last_cleaned_time", 0L);
            // 10 分钟内清理过则直接显示结果页
            if (System.currentTimeMillis() - lastCleanedTime < 600000L) {
                Intent intent = new Intent(activity, JunkResultOkActivity.class);
                activity.startActivity(intent);
                // Passing 0 and 0 replaces the usual transition animation, so the result page
                // appears without one.
                activity.overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(activity, JunkScanSDKActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            CrashLogger.log(e);
        }
    }

    /**
     * These static wrappers only forward to the matching instance method; they add no behavior.
     */
    public static JunkItem createFileItemFor(JunkScanSDKActivity activity, FileInfo fileInfo) {
        return activity.createFileItem(fileInfo);
    }

    public static JunkItem createResidualItemFor(JunkScanSDKActivity activity, ResidualInfo info) {
        return activity.createResidualItem(info);
    }

    public static void addAppJunkFor(JunkScanSDKActivity activity, AppJunkInfo appJunkInfo) {
        activity.addAppJunk(appJunkInfo);
    }

    public static void addProcessJunkFor(JunkScanSDKActivity activity, ProcessInfo processInfo) {
        activity.addProcessJunk(processInfo);
    }

    public static JunkItem createCacheItemFor(JunkScanSDKActivity activity, CacheInfo info) {
        return activity.createCacheItem(info);
    }

    public static JunkItem createApkItemFor(JunkScanSDKActivity activity, ApkInfo info) {
        return activity.createApkItem(info);
    }

    /**
     * Builds a type 2 item from one process and appends it to group2. A non-zero process status
     * gives state 1, which refreshTotals does not count as selected; status 0 gives state 0. Both
     * counters feed the display group's state.
     */
    public final void addProcessJunk(ProcessInfo processInfo) {
        JunkItem entity = new JunkItem(2);
        entity.size = processInfo.size;
        entity.name = processInfo.name;
        processedCount++;
        if (processInfo.status != 0) {
            successCount++;
            entity.checkState = 1;
        } else {
            entity.checkState = 0;
        }
        entity.update();
        entity.cleaned = false;
        entity.checkable = true;
        if (firstProcessFlag) {
            firstProcessFlag = false;
            entity.first = true;
        } else {
            entity.first = false;
        }
        group2.items.add(entity);
        group2.size = group2.size + entity.size;
        addScannedBytes(processInfo.size);
        for (JunkGroup groupEntity : adapter.groupItems()) {
            if (groupEntity.type == 2) {
                groupEntity.size = group2.size;
                // For example, 3 processed with 1 success gives 2; 3 of 3 gives 1. With no
                // successes the group state is left as it was.
                if (successCount == processedCount) {
                    groupEntity.checkState = 1;
                } else if (successCount > 0) {
                    groupEntity.checkState = 2;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * File items are type 4 and start in state 0, so they count as selected until the user changes
     * them.
     */
    public final JunkItem createFileItem(FileInfo fileInfo) {
        JunkItem entity;
        entity = new JunkItem(4);
        entity.size = fileInfo.size;
        entity.name = fileInfo.name;
        entity.checkState = 0;
        entity.path = fileInfo.path;
        entity.cleaned = false;
        entity.checkable = true;
        if (firstFileFlag) {
            firstFileFlag = false;
            entity.first = true;
        } else {
            entity.first = false;
        }
        // update is called last, after every field including first is set.
        entity.update();
        return entity;
    }

    public final JunkItem createResidualItem(ResidualInfo info) {
        JunkItem entity;
        entity = new JunkItem(5);
        entity.size = info.size;
        entity.name = info.name;
        entity.checkState = 0;
        entity.path = info.path;
        entity.cleaned = false;
        entity.checkable = true;
        if (firstResidualFlag) {
            firstResidualFlag = false;
            entity.first = true;
        } else {
            entity.first = false;
        }
        entity.update();
        return entity;
    }

    /**
     * Cache items are type 6. No first flag is set here; onProcessScanDone marks the first one
     * after sorting.
     */
    public final JunkItem createCacheItem(CacheInfo info) {
        JunkItem entity;
        entity = new JunkItem(6);
        entity.size = info.size;
        String name = info.name;
        entity.name = name;
        entity.checkState = 0;
        entity.path = info.path;
        entity.cleaned = false;
        entity.checkable = true;
        entity.update();
        return entity;
    }

    /**
     * APK items are type 3. checkState is not assigned here, so the value from the JunkItem
     * constructor stands.
     */
    public final JunkItem createApkItem(ApkInfo info) {
        JunkItem entity;
        entity = new JunkItem(3);
        entity.size = info.size;
        entity.name = info.name;
        entity.path = info.path;
        entity.cleaned = false;
        entity.checkable = true;
        if (firstApkFlag) {
            firstApkFlag = false;
            entity.first = true;
        } else {
            entity.first = false;
        }
        // The package name is read from the archive itself; if the file cannot be parsed, the
        // result is null and packageName stays unset.
        PackageInfo packageArchiveInfo = MyApplication.instance.getPackageManager().getPackageArchiveInfo(info.path, PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo != null) {
            entity.packageName = packageArchiveInfo.applicationInfo.packageName;
        }
        entity.update();
        return entity;
    }

    /**
     * Pushes a group's state down to its items. Group state 1 makes every item 1; states 0 and 2
     * both make every item 0, that is, selected. For app junk (type 1) each child file's checked
     * flag follows its item. Unselected items also clear their selectedChildren list.
     */
    public final void applyGroupSelection(JunkGroup groupEntity) {
        if (groupEntity.items != null && groupEntity.items.size() > 0) {
            for (JunkItem child : groupEntity.items) {
                child.checkState = (groupEntity.checkState == 1) ? 1 : 0;
                if (groupEntity.type == 1) {
                    for (JunkChild junkChild : child.children) {
                        junkChild.checked = child.checkState == 0;
                        if (child.checkState != 0) {
                            child.selectedChildren.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes totalSize over all display groups and selectedSize from the check states. A group
     * in state 0 counts fully; for type 1 only the checked child files count; for other types only
     * items in state 0 count. The header then shows the selected amount in place of the scanned
     * total.
     */
    public void refreshTotals() {
        cleanedBytes = 0;
        totalSize = 0;
        selectedSize = 0;
        for (JunkGroup groupEntity : adapter.groupItems()) {

            totalSize += groupEntity.size;
            // Example: a group of 100 bytes in state 0 adds 100. A type 1 group in state 2 whose
            // checked files are 30 and 20 bytes adds 50.
            if (groupEntity.checkState == 0) {

                selectedSize += groupEntity.size;
            } else if (groupEntity.type == 1) {

                if (groupEntity.items != null && groupEntity.items.size() > 0) {
                    for (JunkItem junkItem : groupEntity.items) {
                        for (JunkChild junkChild : junkItem.children) {
                            if (junkChild.checked) {
                                selectedSize += junkChild.size;
                            }
                        }
                    }
                }
            } else {
                if (groupEntity.items != null && groupEntity.items.size() > 0) {
                    for (JunkItem junkItem : groupEntity.items) {
                        if (junkItem.checkState == 0) {
                            selectedSize += junkItem.size;
                        }
                    }
                }
            }
        }
        // cleanedBytes was zeroed above, so after this line it equals selectedSize.
        cleanedBytes += selectedSize;
        FormattedSize formattedTotal = BatteryUtils.formatSize(getApplicationContext(), selectedSize);
        memorySizeText.setText(formattedTotal.value);
        bootHeadUnitText.setText(formattedTotal.unit);
    }

}
