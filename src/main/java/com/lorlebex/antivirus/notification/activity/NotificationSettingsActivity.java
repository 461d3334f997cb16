/*
 * Lets the user turn the notification cleaner on or off, and lists the non-system launcher apps.
 * setupViews loads the saved switch state into the switch and the mask layer, then starts an
 * endless loading spinner. A worker thread then finds launcher activities, drops system apps,
 * sorts the rest against the whitelist and posts the result as message 1. The main-thread handler
 * copies that result into appList, which the adapter was built over, then hides the spinner and
 * shows the list. Turning the switch off also cancels the notification with id 200.
 */
package com.lorlebex.antivirus.notification.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppSortComparator;
import unnamed.StatusBarUtils;
import unnamed.AppInfo;
import unnamed.WhitelistManager;
import unnamed.DividerItemDecoration;
import unnamed.AppListAdapter;
import unnamed.ErrorLogger;
import unnamed.BaseActivity;
import unnamed.PrefsManager;

public class NotificationSettingsActivity extends BaseActivity {
    public FrameLayout maskLayout;
    public RecyclerView appsList;
    public SwitchCompat cleanerSwitch;
    public AppListAdapter appsAdapter;
    /**
     * appsAdapter holds this same list object from setupViews onward. It is only refilled on the
     * main thread through clear and addAll, so the adapter always sees the current contents.
     */
    public List<AppInfo> appList = new ArrayList<>();
    public View loadingView;

    /**
     * A rotation on loadingView that repeats forever. It is ended either when the app list arrives
     * or in onDestroy.
     */
    public ObjectAnimator loadingAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings_layout);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
        // The handler is a field initializer, so it is never null here. Clearing it drops a
        // message 1 that has not been handled yet, so the views are not touched after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws the rows every time the screen resumes. Any failure is logged and otherwise
            // ignored.
            appsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            }catch (Exception ig){}
        }
    }

    /**
     * Created during field init, so it is bound to the main thread's looper. Message 1 arrives
     * from the loader thread with the filled and sorted list, which replaces appList here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    String str = "handleMessage: id" + Thread.currentThread().getId();
                    appList.clear();
                    // msg.obj is the list built on the worker thread. The unchecked cast relies on
                    // message 1 being the only message sent, and it always carries a
                    // List<AppInfo>.
                    appList.addAll((List<AppInfo>) msg.obj);
                    loadingView.setVisibility(View.GONE);
                    appsAdapter.notifyDataSetChanged();
                    appsList.setVisibility(View.VISIBLE);
                    if (loadingAnimator != null && loadingAnimator.isRunning()) {
                        loadingAnimator.end();
                    }
                } catch (Exception e) {
                    try {
                        ErrorLogger.log(e);
                    }catch (Exception ig){}
                }

            }
            // Returning false lets Handler also call its own handleMessage, which this handler
            // does not override.
            return false;
        }
    });

    public void setupViews() {
        try {
            StatusBarUtils.setColor(this,getResources().getColor(R.color.tab));
        }catch (Exception e){
            try {
                ErrorLogger.log(e);
            }catch (Exception ig){}
        }
        appsList = (RecyclerView) findViewById(R.id.apps_list);
        cleanerSwitch = (SwitchCompat) findViewById(R.id.notification_cleaner_switch);
        maskLayout = (FrameLayout) findViewById(R.id.fl_mask);
        loadingView = findViewById(R.id.loading);
        appsList.setLayoutManager(new MyLinearLayoutManager(this));
        appsAdapter = new AppListAdapter(this, appList);
        appsList.setAdapter(appsAdapter);
        appsList.addItemDecoration(new DividerItemDecoration(getResources(),R.color.notification_settings_divider_color,R.dimen.notification_settings_divider_height, 1));
        // Defaults to off when the key was never written, so on a first visit the mask covers the
        // list.
        boolean isOpen = PrefsManager.getInstance().prefs.getBoolean("notification_cleaner_switch_key", false);
        cleanerSwitch.setChecked(isOpen);
        // The mask is visible exactly when the cleaner is off.
        maskLayout.setVisibility(isOpen ?View.GONE:View.VISIBLE);
        // The list stays hidden until the worker's result arrives. INVISIBLE keeps its space in
        // the layout, so the spinner can sit in place.
        appsList.setVisibility(View.INVISIBLE);
        setThemeColor(getResources().getColor(R.color.main_blue));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cleanerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is written synchronously with commit before the views are updated.
                PrefsManager.getInstance().editor.putBoolean("notification_cleaner_switch_key", b).commit();
                cleanerSwitch.setSelected(b);
                maskLayout.setVisibility(b ?View.GONE:View.VISIBLE);
                // Switching off also removes the notification with id 200, through the
                // application-wide NotificationManager.
                if(!b) {
                    NotificationManager notificationManager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(200);
                }
            }

        });
        // The spinner turns once per second at a steady speed and restarts forever. It stops only
        // through end() in the handler or in onDestroy.
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingView, PropertyValuesHolder.ofFloat(View.ROTATION,0f,360f));
        loadingAnimator.setDuration(1000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.start();
        animators.add(loadingAnimator);

        // Package queries run off the main thread, and their result reaches the UI only through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> apps = new ArrayList<>();
                final Context context = getApplicationContext();
                // Apps are collected in a HashSet, so whether two launcher entries from one
                // package merge depends on how AppInfo defines equality.
                Set<AppInfo> installedapps = new HashSet<>();
                try {
                    PackageManager pm = context.getPackageManager();
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // 获取符合条件的应用
                    List<ResolveInfo> resolves = pm.queryIntentActivities(mainIntent, 0);
                    for (ResolveInfo resolve : resolves) {
                        AppInfo appInfo = new AppInfo();
                        ActivityInfo activity = resolve.activityInfo;
                        ApplicationInfo applicationInfo;
                        // GET_META_DATA is requested, but only flags are read from the result.
                        applicationInfo = pm.getApplicationInfo(resolve.activityInfo.packageName, PackageManager.GET_META_DATA);
                        appInfo.label = activity.loadLabel(context.getPackageManager()).toString();
                        appInfo.packageName = resolve.activityInfo.packageName;
                        // An app with the FLAG_SYSTEM bit set is a system app. Only apps without
                        // it are kept.
                        appInfo.isSystem = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
                        if (!appInfo.isSystem) {
                            installedapps.add(appInfo);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        ErrorLogger.log(e);
                    }catch (Exception ig){}
                }

                Set<String> whiteList = WhitelistManager.getInstance(getApplicationContext()).getWhitelist();
                apps.addAll(installedapps);
                // The whitelist is read right before sorting, so the order reflects its state at
                // load time. The ordering rules themselves are in AppSortComparator.
                Collections.sort(apps, new AppSortComparator(NotificationSettingsActivity.this,whiteList));
                String str = "initData: id" + Thread.currentThread().getId();
                // The message is sent even when the list is empty, so the loading view is still
                // hidden and the spinner ended.
                handler.obtainMessage(1, apps).sendToTarget();
            }
        }).start();

    }
}
