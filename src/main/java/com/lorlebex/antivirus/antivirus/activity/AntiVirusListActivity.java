/*
 * Shows the results of a virus scan as a list: a virus summary card, a clipboard card and a
 * browser-search card, plus one row per flagged app taken from the scan activity's static
 * virusResults. onCreate calls loadData to build the beans and the adapter and posts the entrance
 * animation after 200 ms; loadData in turn posts addVirusItems after 1 s, so the per-app rows are
 * inserted below the first card. The items, virusItems and virusResults lists are shared with
 * ItemActionHandler and ActionCallback, which remove an entry when its app is ignored. onResume
 * removes apps that are no longer installed, and on back or destroy the remaining flagged package
 * names are stored in preferences.
 */
package com.lorlebex.antivirus.antivirus.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;
import com.lorlebex.antivirus.base.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AntivirusAdapter;
import unnamed.AntivirusUtils;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.CrashLogger;
import unnamed.CustomItemAnimator;
import unnamed.ErrorLogger;
import unnamed.IgnoreClickListener;
import unnamed.MissingFileEntry;
import unnamed.NextButtonTouchListener;
import unnamed.PrefsManager;
import unnamed.SpacingItemDecoration;
import unnamed.StringConcat;

public class AntiVirusListActivity extends BaseActivity {

    /**
     * Starts true and is flipped together with buttonHidden by the scroll listener, so a hide or
     * show animation fires only once per change of scroll direction.
     */
    public boolean buttonShown = true;

    /**
     * Backing list handed to the adapter. Index 0 holds the first summary card, and per-app rows
     * are inserted from index 1.
     */
    public ArrayList<AntivirusBean> items = new ArrayList<>();
    /**
     * Holds only the per-app threat beans, so every removal must update both this list and items.
     */
    public ArrayList<AntivirusBean> virusItems = new ArrayList<>();

    /**
     * Set by loadData: the number of flagged apps, of clipboard items with text, and of browser
     * search rows. They decide the card order and the status text.
     */
    public int virusCount;
    public int clipboardCount;
    public int searchCount;

    public ImageView phoneImage;
    public FrameLayout mainLayout;
    public TextView statusText;
    public RecyclerView recyclerView;
    public FrameLayout ignoreLayout;
    /**
     * The three summary cards, rebuilt on every loadData call. None of them is given a package
     * name.
     */
    public AntivirusBean virusBean;
    public AntivirusBean clipboardBean;
    public AntivirusBean historyBean;
    public PackageManager packageManager;
    /**
     * Refilled on every onResume from the package manager, to spot apps uninstalled since the list
     * was built.
     */
    public ArrayList<String> installedPackageNames;

    public ClipboardManager clipboardManager;
    public ContentResolver contentResolver;
    public TextView nextButton;
    public AntivirusAdapter adapter;
    public Handler handler;

    /**
     * When set, onResume empties the whole list instead of removing single rows.
     */
    public boolean resetList;

    /**
     * Only ever incremented, by both branches of onResume, so it adds up across resumes.
     */
    public int removedCount;

    /**
     * Created once, so repeated loadData calls don't stack extra spacing decorations on the
     * RecyclerView.
     */
    private SpacingItemDecoration spacingDecoration;

    /**
     * Static entry point used by the delayed Runnable in onCreate.
     */
    public static void playEntranceAnimation(AntiVirusListActivity activity) {
        activity.startEntranceAnimation();
    }

    @Override
    public void onBackPressed() {
        // Saves the still-flagged packages as one ';'-joined string under antivirus_has_problem;
        // results p1, p2, p3 become "p1;p2;p3", and with no results an empty string is stored.
        // commit() writes it synchronously before the activity finishes.
        if (AntiVirusScanActivity.virusResults.size() != 0) {
            StringBuilder packageNames = new StringBuilder("");
            for (int i=0; i<AntiVirusScanActivity.virusResults.size(); i++) {
                packageNames.append(AntiVirusScanActivity.virusResults.get(i).packageName);
                if (i != AntiVirusScanActivity.virusResults.size()-1) {
                    packageNames.append(";");
                }
            }
            String names = packageNames.toString();
            PrefsManager.getInstance().editor.putString("antivirus_has_problem", names).commit();

        } else {
            PrefsManager.getInstance().editor.putString("antivirus_has_problem", "").commit();
        }
        super.onBackPressed();
    }

    /**
     * Starts one system uninstall screen per bean, all with request code 1135. onActivityResult
     * reloads only for 8388, so finished uninstalls are picked up by onResume's installed-package
     * check instead.
     */
    public final void uninstallPackages(List<AntivirusBean> apps) {
        for (AntivirusBean bean : apps) {
            Uri packageURI = Uri.fromParts("package", bean.getPackageName(), null);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivityForResult(uninstallIntent, 1135);
        }
    }

    /**
     * Single-app variant with request code 1134, reached from the detail dialog through
     * requestUninstall.
     */
    public final void uninstallPackage(String packageName) {
        Uri packageURI = Uri.fromParts("package", packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, 1134);
    }

    public static void requestUninstall(AntiVirusListActivity activity, String packageName) {
        activity.uninstallPackage(packageName);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8388 rebuilds the cards, the counts and the adapter.
        if (requestCode == 8388) {
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_list);
        handler = new Handler();

        setStatusBarColor(getResources().getColor(R.color.main_blue));
        phoneImage = (ImageView) findViewById(R.id.iv_phone);
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        statusText = (TextView) findViewById(R.id.tv_status);
        nextButton = (TextView) findViewById(R.id.tv_next);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        ignoreLayout = (FrameLayout) findViewById(R.id.fl_ignore);

        // Must run after the views are bound, since it fills recyclerView and statusText. It also
        // sets packageManager, which onResume reads next.
        loadData();

        nextButton.setOnTouchListener(new NextButtonTouchListener(this));
        ignoreLayout.setOnClickListener(new IgnoreClickListener(this));
        setScrollListener();
        // The entrance animation starts 200 ms later; its start listener is what makes the main
        // views visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AntiVirusListActivity.playEntranceAnimation(AntiVirusListActivity.this);
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        // Same saving step as onBackPressed, because destruction can happen without a back press.
        // It has to run before the static lists are cleared below.
        if (AntiVirusScanActivity.virusResults.size() != 0) {
            StringBuilder packageNames = new StringBuilder("");
            for (int i=0; i<AntiVirusScanActivity.virusResults.size(); i++) {
                packageNames.append(AntiVirusScanActivity.virusResults.get(i).packageName);
                if (i != AntiVirusScanActivity.virusResults.size()-1) {
                    packageNames.append(";");
                }
            }
            String names = packageNames.toString();
            PrefsManager.getInstance().editor.putString("antivirus_has_problem", names).commit();

        } else {
            PrefsManager.getInstance().editor.putString("antivirus_has_problem", "").commit();
        }

        // The shared static results are emptied only after their package names have been saved.
        AntiVirusScanActivity.scanResults.clear();
        AntiVirusScanActivity.virusResults.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new list is created before the query, so a failure is logged and leaves it empty.
        try {
            installedPackageNames = new ArrayList<>();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            for (PackageInfo info : packageInfoList) {
                installedPackageNames.add(info.packageName);
            }
        } catch (Exception e) {
            CrashLogger.log(e);
        }
        // An empty package list means the lookup failed, so nothing is removed instead of treating
        // every app as uninstalled.
        if (installedPackageNames.size() != 0) {
            if (!resetList) {
                boolean removedNow = false;
                for (int i=0; i<items.size(); i++) {
                    AntivirusBean bean = items.get(i);
                    // Summary cards have no package name and are skipped here, so only per-app
                    // rows can be removed.
                    if (!TextUtils.isEmpty(bean.getPackageName())) {
                        if (!installedPackageNames.contains(bean.getPackageName())) {
                            removedCount++;
                            removedNow = true;
                            virusItems.remove(bean);
                            items.remove(bean);
                            // the next item has shifted into this index
                            i--;
                            // Also drops the app from the static scan results, so the saved
                            // problem list no longer names it.
                            Iterator<MissingFileEntry> it = AntiVirusScanActivity.virusResults.iterator();
                            while(it.hasNext())
                            {
                                if((it.next()).packageName.equals(bean.getPackageName()))
                                {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
                // Because the three summary cards are never removed, exactly three entries left
                // after a removal means no per-app rows remain; the hasTop and hasVirus flags are
                // then cleared on all of them.
                if (removedNow && items.size() == 3) {
                    for (AntivirusBean bean : items) {
                        bean.setHasTop(false);
                        bean.setHasVirus(false);
                    }
                }

                // A full refresh, because several scattered rows may have gone.
                adapter.notifyDataSetChanged();
            } else {
                // Reset path: it counts the uninstalled apps, then removes every row. The count is
                // read before clear() so the range notification covers all the old rows.
                for (int i=0; i<items.size(); i++) {
                    AntivirusBean bean = items.get(i);
                    if (!TextUtils.isEmpty(bean.getPackageName())) {
                        if (!installedPackageNames.contains(bean.getPackageName())) {
                            removedCount++;
                        }
                    }
                }
                int count = items.size();
                items.clear();
                adapter.notifyItemRangeRemoved(0, count);
            }
        }
    }

    /**
     * Inserts one row per scan result at index 1, so each new row pushes the earlier ones down and
     * the rows end up in reverse order: results A, B, C give [first card, C, B, A, clipboard,
     * history]. The row built for i == 0 is marked virusLast, and it ends up as the last per-app
     * row. Each row starts selected and with type 1.
     */
    public void addVirusItems() {
        if (virusCount != 0) {
            for (int i=0; i< AntiVirusScanActivity.virusResults.size() ; i++) {
                MissingFileEntry entity = AntiVirusScanActivity.virusResults.get(i);
                AntivirusBean bean = new AntivirusBean();
                bean.setType(1);
                bean.setStatusDetail(AntivirusUtils.resolve(entity.score));

                bean.setStatusShort((entity.score == 7)? MyApplication.instance.getResources().getString(R.string.antivirus_app_grayware)
                                : MyApplication.instance.getResources().getString(R.string.antivirus_app_grayware));
                bean.setPackageName(entity.packageName);
                bean.setAppName(AntivirusUtils.resolve(entity.packageName));
                bean.setVirusName(entity.virusName);
                bean.setSize(entity.size);
                bean.setScore(entity.score);
                bean.setSelected(true);
                if (i == 0) {
                    bean.setVirusLast(true);
                }

                items.add(1, bean);
                virusItems.add(bean);

            }
            // One range notification from index 1 covers all the inserted rows.
            RecyclerView.Adapter baseAdapter = adapter;
            int size = AntiVirusScanActivity.virusResults.size();
            baseAdapter.notifyItemRangeInserted(1, size);
        }
    }


    /**
     * Replaces the primary clip with an empty plain-text clip. Errors from the clipboard are
     * logged, and any failure of the logger itself is swallowed.
     */
    public void clearClipboard() {
        try {
            ClipData clip = ClipData.newPlainText(null, null);
            clipboardManager.setPrimaryClip(clip);
        } catch (Exception e){
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Only below Android M: deletes rows of the browser bookmarks provider whose bookmark column
     * is 0, and logs any failure.
     */
    public final void clearBookmarks() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                contentResolver.delete(Uri.parse("content://browser/bookmarks"), "bookmark = 0", null);
            } catch (Exception e) {
                CrashLogger.log(e);
            }
        }
    }


    /**
     * Counts only clip items with non-empty text. A null primary clip counts as 0.
     */
    public int countClipboardItems() {
        int count = 0;
        ClipData clips = clipboardManager.getPrimaryClip();
        if (clips != null) {
            int itemCount = clips.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clips.getItemAt(i);
                if (!TextUtils.isEmpty(item.getText())) {
                    count ++;
                }
            }
        }
        return count;
    }



    /**
     * Runs six animators together. The background and the status bar go from blue to red in 200
     * ms, the list and the status text fade in over 300 ms, and the margins of the next button,
     * status text, list and phone image move over 600 ms.
     */
    public final void startEntranceAnimation() {
        ValueAnimator bgAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.antivirus_blue), getResources().getColor(R.color.antivirus_red));
        bgAnimator.setDuration(200);
        final ColorDrawable background = new ColorDrawable(getResources().getColor(R.color.antivirus_blue));
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                background.setColor(value);
                setStatusBarColor(value);
                mainLayout.setBackground(background);
            }
        });

        // Runs from 1 to 0 but is applied as 1 - value, so the alpha actually goes from 0 to 1; at
        // a value of 0.25 the views are at 0.75.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                recyclerView.setAlpha(1 - alpha);
                recyclerView.setAlpha(1 - alpha);
                statusText.setAlpha(1 - alpha);
            }
        });

        // The bottom margin goes from -40 dp to 10 dp, lifting the button from partly below its
        // container's edge.
        ValueAnimator nextAnimator = ValueAnimator.ofInt((int)BatteryUtils.dpToPx(-40),(int) BatteryUtils.dpToPx(10));
        nextAnimator.setDuration(600);
        nextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int intValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) nextButton.getLayoutParams();
                lp.bottomMargin = intValue;
                nextButton.setLayoutParams(lp);
            }
        });


        // Top margin goes from 195 dp to 125 dp, moving the status text up in step with the list
        // and the phone image.
        ValueAnimator statusAnimator = ValueAnimator.ofInt((int)BatteryUtils.dpToPx(195), (int)BatteryUtils.dpToPx(125));
        statusAnimator.setDuration(600);
        statusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int intValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) statusText.getLayoutParams();
                lp.topMargin = intValue;
                statusText.setLayoutParams(lp);
            }
        });


        // The list rises from a 400 dp to a 170 dp top margin.
        ValueAnimator listAnimator = ValueAnimator.ofInt((int)BatteryUtils.dpToPx(400), (int)BatteryUtils.dpToPx(170));
        listAnimator.setDuration(600);
        listAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int intValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                lp.topMargin = intValue;
                recyclerView.setLayoutParams(lp);
            }
        });
        listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The phone image rises from a 125 dp to a 55 dp top margin.
        ValueAnimator phoneAnimator = ValueAnimator.ofInt((int)BatteryUtils.dpToPx(125), (int)BatteryUtils.dpToPx(55));
        phoneAnimator.setDuration(600);
        phoneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int intValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
                lp.topMargin = intValue;
                phoneImage.setLayoutParams(lp);
            }
        });

        AnimatorSet entranceSet = new AnimatorSet();
        entranceSet.playSequentially(alphaAnimator);
        entranceSet.playTogether(alphaAnimator, bgAnimator, statusAnimator, nextAnimator, listAnimator, phoneAnimator);
        // Until this start callback runs, the main views keep whatever visibility the layout gives
        // them.
        entranceSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mainLayout.setVisibility(View.VISIBLE);
                phoneImage.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        entranceSet.start();
        // The running set is added to the inherited animators collection, as the scroll animators
        // also are.
        animators.add(entranceSet);
    }

    /**
     * Accumulated by the scroll listener: the down distance grows with positive dy and the up
     * distance grows more negative. Each one resets when the other direction is scrolled.
     */
    public int scrollDownDistance;
    /**
     * Created on the first hide, then reused; showAnimator works the same way for showing.
     */
    public ObjectAnimator hideAnimator;

    public int scrollUpDistance;
    public ObjectAnimator showAnimator;
    public boolean buttonHidden;
    public Animation fadeAnimation;


    /**
     * Rebuilds everything from the scan results: the services, the three counts, the summary beans
     * and their order, a new adapter and the status text. It is called from onCreate and again for
     * request code 8388, and every call posts another addVirusItems after 1 s.
     */
    public final void loadData() {
        packageManager = getApplicationContext().getPackageManager();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        contentResolver = getContentResolver();

        virusCount = AntiVirusScanActivity.virusResults.size();
        clipboardCount = countClipboardItems();
        int count = 0;
        try {
            // Browser search history is read only below LOLLIPOP_MR1, and on newer releases the
            // count is 0. Rows are counted by stepping the cursor forward from before the first
            // row.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                String[] proj = new String[]{"_id", "search", "date"};
                Cursor cursor = contentResolver.query(Uri.parse("content://browser/searches"), proj, null, null, null);
                if (cursor != null) {
                    cursor.moveToPosition(-1);
                    count = 0;
                    while (cursor.moveToNext()) {
                        ++count;
                    }
                    cursor.close();
                } else {
                    count = 0;
                }
            } else {
                count = 0;
            }
        } catch (Exception e) {
            // If the query or the cursor fails, count keeps whatever value it had reached, and the
            // error is logged.
            try{
                ErrorLogger.log(e);
            } catch (Exception e1) {}
        }
        searchCount = count;

        // Cleared so a reload does not duplicate cards.
        items.clear();

        // With the noNet extra, the virus card reports a failed cloud scan and its virus flag is
        // off.
        if (getIntent().getBooleanExtra("noNet", false)) {
            // new virus
            virusBean = new AntivirusBean();
            virusBean.setDown(getResources().getString(R.string.antivirus_check_your_network));
            virusBean.setUp(getResources().getString(R.string.antivirus_cloudscan_failed));
            virusBean.setImage(R.drawable.antivirus_bug);
            virusBean.setType(2);
            virusBean.setBackgroudn(R.drawable.bg_antivirus_orange);
            virusBean.setHasVirus(false);
        } else {
            // new virus
            virusBean = new AntivirusBean();
            // Otherwise the card shows the number of scanned entries and of flagged apps, and
            // hasVirus is true whenever any result exists.
            virusBean.setDown(getResources().getString(R.string.virus_virus_hint, AntiVirusScanActivity.scanResults.size()));
            virusBean.setUp(AntiVirusScanActivity.virusResults.size() + " " + getResources().getString(R.string.virus_virus));
            virusBean.setImage(R.drawable.antivirus_bug);
            virusBean.setType(2);
            virusBean.setBackgroudn(R.drawable.bg_antivirus_orange);
            virusBean.setHasVirus(AntiVirusScanActivity.virusResults.size() == 0? false: true);
        }

        //clipboard
        clipboardBean = new AntivirusBean();
        clipboardBean.setDown(getResources().getString(R.string.virus_clipboard_more));
        // The title is used as it is when the clipboard has text; otherwise every '1' character in
        // it is replaced by '0'.
        if (clipboardCount != 0) {
            clipboardBean.setUp(getResources().getString(R.string.virus_clipboard_tittle));
        } else {
            clipboardBean.setUp(getResources().getString(R.string.virus_clipboard_tittle).replace("1", "0"));
        }
        clipboardBean.setImage(R.drawable.antivirus_clipboard);
        clipboardBean.setType(2);
        clipboardBean.setBackgroudn(R.drawable.bg_antivirus_violet);
        //history
        historyBean = new AntivirusBean();
        historyBean.setDown(getResources().getString(R.string.virus_history_long));
        historyBean.setUp(searchCount + " " + getResources().getString(R.string.virus_scanning_browser_histories));
        historyBean.setImage(R.drawable.antivirus_magnifyglass);
        historyBean.setType(2);
        historyBean.setBackgroudn(R.drawable.bg_antivirus_green);


        // The first matching concern goes on top: flagged apps (default order), then clipboard
        // text, then search history, then a failed scan; with nothing found, the default order is
        // used. For example, no viruses and 2 clipboard items give clipboard, virus, history. Only
        // the default order marks the clipboard card hasTop.
        if (virusCount != 0) {
            addDefaultItems();
        } else if (clipboardCount != 0) {
            items.add(clipboardBean);
            items.add(virusBean);
            items.add(historyBean);
        } else if (searchCount != 0) {
            items.add(historyBean);
            items.add(clipboardBean);
            items.add(virusBean);
        } else if (getIntent().getBooleanExtra("noNet", false)) {
            items.add(virusBean);
            items.add(clipboardBean);
            items.add(historyBean);
        } else {
            addDefaultItems();
        }



        // A new adapter on each load. ItemActionHandler opens the detail dialog for a row, and the
        // click listener is an empty anonymous implementation.
        adapter = new AntivirusAdapter(this, items);
        adapter.actionListener = new ItemActionHandler(this);
        adapter.clickListener = new AntivirusAdapter.ClickListener() {
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // ItemActionHandler later swaps this for ExpandItemAnimator when a row is acted on.
        recyclerView.setItemAnimator(new CustomItemAnimator());
        if (spacingDecoration == null) {
            spacingDecoration = new SpacingItemDecoration(60);
            recyclerView.addItemDecoration(spacingDecoration);
        }
        recyclerView.setAdapter(adapter);

        // Per-app rows arrive 1 s later, through a range insertion into the adapter that is
        // already attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addVirusItems();
            }
        }, 1000);

        // The status text has three cases, based on the privacy total (clipboard plus searches)
        // and virusCount. For example, 2 viruses and 3 risks use the long string with both numbers
        // highlighted; when both are 0 the text is left as it was.
        int total = clipboardCount + searchCount;
        if (total > 0 && virusCount > 0) {
            SpannableString ss = BatteryUtils.highlight(getResources().getString(R.string.antivirus_found_one_long,
                    StringConcat.concat(new StringBuilder(), virusCount, ""), StringConcat.concat(total, "")),
                    StringConcat.concat(new StringBuilder(), virusCount, ""), StringConcat.concat(total, ""), 17, R.color.text_grey);
            statusText.setText(ss);
        }
        if (total > 0 && virusCount == 0) {
            SpannableString ss = BatteryUtils.highlight(getResources().getString(R.string.antivirus_found_one_privacy_risks, StringConcat.concat(total, "")),
                    "" + total, 17, R.color.text_grey);
            statusText.setText(ss);
        }
        if (total == 0 && virusCount > 0) {
            SpannableString ss = BatteryUtils.highlight(getResources().getString(R.string.antivirus_found_one_issue,
                    StringConcat.concat(new StringBuilder(), virusCount, "")),
                    StringConcat.concat(new StringBuilder(), virusCount, ""), 17, R.color.text_grey);
            statusText.setText(ss);
        }
    }


    /**
     * Hides the next button after more than 30 px of downward scrolling and shows it again after
     * more than 30 px upward. For example, dy values of 12, 12, 12 add up to 36 on the third
     * event, which hides a shown button. A running animation in the opposite direction is
     * cancelled first, so the two never fight over translationY.
     */
    public void setScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;

                    if (scrollDownDistance > 30 && buttonShown) {
                        buttonHidden = true;
                        buttonShown = false;
                        if (hideAnimator == null ) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            // Slides the button 100 dp down; showAnimator runs the reverse.
                            hideAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", 0, BatteryUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        } else {
                            // A hide that is still running is left alone.
                            if (!hideAnimator.isRunning()) {
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.cancel();
                                }
                                hideAnimator.start();
                                animators.add(hideAnimator);

                            }
                        }
                    }
                } else {
                    // dy is 0 or negative here, so the up distance grows more negative and is
                    // compared with -30. A dy of 0 also resets the down distance.
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    if (scrollUpDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonShown = true;
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", BatteryUtils.dpToPx(100), 0);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            animators.add(showAnimator);
                        } else {
                            if (!showAnimator.isRunning()) {
                                if (hideAnimator != null && hideAnimator.isRunning()) {
                                    hideAnimator.cancel();
                                }
                                showAnimator.start();
                                animators.add(showAnimator);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * Default order is virus, clipboard, history, with the clipboard card marked hasTop.
     * addVirusItems relies on this, since it inserts from index 1, right below the virus card.
     */
    public final void addDefaultItems() {
        items.add(virusBean);
        clipboardBean.setHasTop(true);
        items.add(clipboardBean);
        items.add(historyBean);
    }
}
