package com.lorlebex.antivirus.boost.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.boost.bean.AppProcessInfo;

import java.util.ArrayList;

import unnamed.AdContainer;
import unnamed.BaseActivity;
import unnamed.CompleteCallback;
import unnamed.ErrorLogger;
import unnamed.ItemObserver;
import unnamed.ItemSource;
import unnamed.ProcessScanner;
import unnamed.ValueConsumer;

/**
 * Memory boost: finds the running apps, stops their background processes and opens the boost
 * result with the memory freed (MB) and its share of the total memory (%); with nothing to stop,
 * the result "already optimized" (noList).
 */
public class BoostScanActivity extends BaseActivity {

    public TextView statusText;
    public AdContainer subscription;
    public final ArrayList<AppProcessInfo> apps = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, BoostScanActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_scan);
        setStatusBarColor(getResources().getColor(R.color.main_blue));
        statusText = (TextView) findViewById(R.id.tv_scan_status);
        subscription = new ProcessScanner().scan(new ValueConsumer() {
            @Override
            public void accept(Object o) {
                AppProcessInfo app = (AppProcessInfo) o;
                apps.add(app);
                statusText.setText(app.appName);
            }
        }, new ValueConsumer() {
            @Override
            public void accept(Object o) {
                ErrorLogger.log((Throwable) o);
                boost();
            }
        }, new CompleteCallback() {
            @Override
            public void run() {
                boost();
            }
        }, new ItemSource<AppProcessInfo>() {
            @Override
            public void subscribe(ItemObserver<? super AppProcessInfo> subscriber) {
                boost();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void boost() {
        if (isFinishing()) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        long held = 0;
        for (AppProcessInfo app : apps) {
            am.killBackgroundProcesses(app.packageName);
            held += app.memorySize;
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        long freed = Math.max(held, after.availMem - before.availMem);
        Intent intent;
        if (apps.isEmpty()) {
            intent = new Intent(this, BoostResultOkActivity.class);
            intent.putExtra("noList", true);
        } else {
            intent = new Intent(this, BoostResultActivity.class);
            intent.putExtra("releasedMemory", (int) (freed / (1024 * 1024)));
            intent.putExtra("releasedPercent", after.totalMem > 0 ? (int) (freed * 100 / after.totalMem) : 0);
        }
        startActivity(intent);
        finish();
    }
}
