/*
 * Runs an animated result screen for the junk feature. onCreate binds the views, loads the
 * decorative bitmaps and brings the Intent's path list to at most 65 entries, topping it up from
 * external storage when it is short. It then shows the freed size, fills the scale and target
 * tables that launchBullet draws from, starts the line slide-in, builds an ad loader chain and
 * sets up resultView. A DelayedStart posted one second later and an AnimationEndListener on the
 * slide-in both receive this activity, and onDestroy releases the ad containers and the handler.
 */
package com.lorlebex.antivirus.junk.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.OkCircleView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;
import com.lorlebex.antivirus.junk.view.GearView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import unnamed.AdCallback;
import unnamed.AdContainer;
import unnamed.AdLoader;
import unnamed.AdLoaderChain;
import unnamed.AdUtils;
import unnamed.AnimationEndListener;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.DelayedStart;
import unnamed.JunkAdCallback;
import unnamed.PermissionUtils;
import unnamed.SnowPosition;
import unnamed.StorageSize;

public class JunkResultActivity extends BaseActivity {

    public AdContainer adViewTwo;
    public ImageView arrowImage, arrowImage2, fanImage, leftLine, rightLine, dotImage;
    public LinearLayout nowLayout;
    /**
     * Start scales for bullets; launchBullet picks a random index from 0 to 3.
     */
    public float scales[] = new float[5];
    public AdContainer adViewOne;
    public int count = 0;

    public GearView gearView;
    public ResultBackGroundView backgroundView;
    public OkCircleView okCircleView;
    public TextView releaseText, nowCleanText, nowText;

    public ResultView3 resultView;

    public ImageView bulletImage0, bulletImage1, bulletImage2, bulletImage3, bulletImage4, bulletImage5;
    /**
     * The six bullet views in id order, filled in onCreate.
     */
    public ImageView[] bulletImages = new ImageView[6];

    public Handler handler;

    /**
     * Filled from aaa/ccc1.db through aaa/ccc5.db by PermissionUtils.loadBitmap.
     */
    public Bitmap[] bitmaps = new Bitmap[5];
    /**
     * Start offsets for launchBullet: a bullet begins at one of them and moves back to its
     * laid-out place.
     */
    public ArrayList<SnowPosition> targets = new ArrayList<>();
    /**
     * Replaced in onCreate by the Intent's list, then cut to 65 entries or topped up toward 65.
     */
    public ArrayList<String> cleanPaths = new ArrayList<>();

    public long savedSize;

    //    收集外部存储中的文件路径
    public void collectPaths(int residue) {
        // Appends up to residue file paths found on external storage, breadth first: files
        // directly in the root come first, then each queued folder's files in the order the
        // folders were found. Folders whose listFiles is null are skipped. The walk returns once
        // residue paths were added, so fewer are added only when storage holds fewer readable
        // files.
        File file = Environment.getExternalStorageDirectory();
        if (file.exists()) {
            // Queue of folders still to list; adding at the end and calling removeFirst make it
            // first-in first-out.
            LinkedList<File> list = new LinkedList<File>();
            int count0 = 0;
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            list.add(f);
                        } else {
                            cleanPaths.add(f.getAbsolutePath());
                            count0++;
                            // count0 counts only the paths added by this call, so residue 5
                            // returns right after the fifth file, whatever cleanPaths already
                            // held.
                            if (count0 >= residue) {
                                return;
                            }
                        }
                    }
                    while (!list.isEmpty()) {
                        File temp_f = list.removeFirst();
                        if (temp_f.isDirectory()) {
                            File[] temp_files = temp_f.listFiles();
                            if (temp_files != null) {
                                for (File temp_file : temp_files) {
                                    if (temp_file.isDirectory()) {
                                        list.add(temp_file);
                                    } else {
                                        cleanPaths.add(temp_file.getAbsolutePath());
                                        count0++;
                                        if (count0 >= residue) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_roll_clean);
        setStatusBarColor(getResources().getColor(R.color.main_blue));
        arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        arrowImage2 = (ImageView) findViewById(R.id.iv_arrow2);
        FrameLayout fl_main;
        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        nowLayout = (LinearLayout) findViewById(R.id.ll_now);
        fanImage = (ImageView) findViewById(R.id.iv_fan);
        leftLine = (ImageView) findViewById(R.id.iv_left_line);
        rightLine = (ImageView) findViewById(R.id.iv_right_line);
        dotImage = (ImageView) findViewById(R.id.iv_background_dot);

        gearView = (GearView) findViewById(R.id.gv_main);
        backgroundView = (ResultBackGroundView) findViewById(R.id.rbv_main);
        okCircleView = (OkCircleView) findViewById(R.id.ok_1);
        releaseText = (TextView) findViewById(R.id.tv_release);
        nowCleanText = (TextView) findViewById(R.id.tv_now_clean);
        nowText = (TextView) findViewById(R.id.tv_now);

        resultView = (ResultView3) findViewById(R.id.rv_ok);


        bulletImage0 = (ImageView) findViewById(R.id.iv_bullet_0);
        bulletImage1 = (ImageView) findViewById(R.id.iv_bullet_1);
        bulletImage2 = (ImageView) findViewById(R.id.iv_bullet_2);
        bulletImage3 = (ImageView) findViewById(R.id.iv_bullet_3);
        bulletImage4 = (ImageView) findViewById(R.id.iv_bullet_4);
        bulletImage5 = (ImageView) findViewById(R.id.iv_bullet_5);
        bulletImages[0] = bulletImage0;
        bulletImages[1] = bulletImage1;
        bulletImages[2] = bulletImage2;
        bulletImages[3] = bulletImage3;
        bulletImages[4] = bulletImage4;
        bulletImages[5] = bulletImage5;

        for (int i = 0; i < 5; i++) {
            // The names run ccc1 to ccc5 from i + 1; the fan below reuses the ccc1 image.
            bitmaps[i] = PermissionUtils.loadBitmap(this, "aaa/ccc" + (i + 1) + ".db");
        }
        leftLine.setImageBitmap(PermissionUtils.loadBitmap(this, "aaa/bb1.xml"));
        rightLine.setImageBitmap(PermissionUtils.loadBitmap(this, "aaa/bb2.xml"));
        fanImage.setImageBitmap(PermissionUtils.loadBitmap(this, "aaa/ccc1.db"));

        // Created in onCreate on the main thread, so posted work runs on that thread.
        handler = new Handler();

        // The "cleanStrs" extra is required. getStringArrayListExtra returns null when it is
        // absent, and the size check below would then throw.
        cleanPaths = getIntent().getStringArrayListExtra("cleanStrs");

        // Tops the list up from storage when it is short, e.g. 60 paths give residue 5 and up to 5
        // more. A longer list is cut to its first 65.
        if (cleanPaths.size() < 65)
            collectPaths(65 - cleanPaths.size());
        else {
            // Removing index 65 once for each surplus entry drops every entry after the first 65;
            // 70 entries take 5 removals.
            final int count = cleanPaths.size();
            for (int i = 65; i < count; i++) {
                cleanPaths.remove(65);
            }
        }

        // Defaults to 0 when the extra is absent.
        savedSize = getIntent().getLongExtra("saveTotalSize", 0);

        StorageSize freeSize = BatteryUtils.formatSize(this.getApplicationContext(), savedSize);

        // The size goes into R.string.junk_free with a leading space, followed by the unit.
        // highlight is then given the size and the unit as the parts to mark.
        String freeCommonText = getResources().getString(R.string.junk_free, AdUtils.startBuilder(" ").append(freeSize.size).toString(), freeSize.unit);
        String freeHighlightedText = AdUtils.appendAll(new StringBuilder(), freeSize.size, "").toString();
        SpannableString freeDistributedTextSpans = BatteryUtils.highlight(freeCommonText, freeHighlightedText, freeSize.unit, 15, R.color.text_grey);
        releaseText.setText(freeDistributedTextSpans);

        scales[0] = 1.2f;
        scales[1] = 1.1f;
        scales[2] = 1.1f;
        scales[3] = 1.1f;
        scales[4] = 1.1f;


        // 28 offsets in seven groups of four, each group mirroring one point into all four
        // quadrants, e.g. (200, 350), (-200, 350), (-200, -350), (200, -350). No x is 0, which
        // launchBullet needs when it divides y by x.
        targets.add(new SnowPosition(BatteryUtils.dp2px(200), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-200), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-200), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(200), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(100), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-100), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-100), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(100), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(80), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-80), BatteryUtils.dp2px(350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-80), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(80), BatteryUtils.dp2px(-350)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(100), BatteryUtils.dp2px(300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-100), BatteryUtils.dp2px(300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-100), BatteryUtils.dp2px(-300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(100), BatteryUtils.dp2px(-300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(120), BatteryUtils.dp2px(300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-120), BatteryUtils.dp2px(300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-120), BatteryUtils.dp2px(-300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(120), BatteryUtils.dp2px(-300)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(200), BatteryUtils.dp2px(250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-200), BatteryUtils.dp2px(250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-200), BatteryUtils.dp2px(-250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(200), BatteryUtils.dp2px(-250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(250), BatteryUtils.dp2px(250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-250), BatteryUtils.dp2px(250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(-250), BatteryUtils.dp2px(-250)));
        targets.add(new SnowPosition(BatteryUtils.dp2px(250), BatteryUtils.dp2px(-250)));

        // DelayedStart runs one second after onCreate, alongside the one-second slide-in below.
        handler.postDelayed(new DelayedStart(this), 1000);

        // The two lines slide in from opposite sides, from BatteryUtils.dp2px(100) away to their
        // laid-out place.
        ObjectAnimator pleftAnimator = ObjectAnimator.ofFloat(leftLine, "TranslationX", -BatteryUtils.dp2px(100), 0);
        ObjectAnimator prightAnimator = ObjectAnimator.ofFloat(rightLine, "TranslationX", BatteryUtils.dp2px(100), 0);
        AnimatorSet vAnimatorSet = new AnimatorSet();
        vAnimatorSet.playTogether(pleftAnimator, prightAnimator);
        vAnimatorSet.setDuration(1000);
        vAnimatorSet.addListener(new AnimationEndListener(this));
        vAnimatorSet.start();
        animators.add(vAnimatorSet);

        // adIds is read as pairs of a key and an ad unit id. Each pass turns the first pair into
        // one AdLoader and removes both entries, so the one pair here yields a single loader.
        ArrayList<String> adIds = new ArrayList<>();
        adCallback = new JunkAdCallback(this);


        adIds.add("admob");
        adIds.add("ca-app-pub-0000000000000000/0000000000");

        AdCallback first = adCallback;
        AdLoaderChain chain = null;
        while (adIds.size() >= 2) {
            final String key = adIds.get(0);
            AdLoader loader = null;

            // The key "admob" uses the paired id; any other key uses the fixed id below and
            // ignores its pair.
            switch (key) {
                case "admob":
                    loader = new AdLoader(first, adIds.get(1), this);
                    break;
                default:
                    loader = new AdLoader(first, "ca-app-pub-0000000000000000/1111111111", this);
                    break;
            }

            // The first loader becomes the chain head, and each later one is passed to the head's
            // setNext. Every loader shares the same first callback.
            if (chain == null)
                chain = loader;
            else
                chain.setNext(loader);
            adIds.remove(0);
            adIds.remove(0);
        }
        // chain is null only when adIds held fewer than two entries, in which case nothing loads.
        if (chain != null)
            chain.load();

        resultView.showFileResults();
        // releaseText and okCircleView are handed to resultView, together with the margins 180 and
        // 48 and the background view.
        resultView.setDynamicView(new View[]{releaseText, okCircleView});
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // resultView is null only if onCreate did not reach its binding.
        if (resultView != null)
            resultView.removeAllViews();

        // Both ad containers and the handler go to BatteryUtils after the base teardown.
        BatteryUtils.releaseAdContainer(adViewTwo);
        BatteryUtils.releaseAdContainer(adViewOne);
        BatteryUtils.releaseHandler(handler);
    }


    public final void launchBullet(final View v) {


        // nextInt gives 0 to 27, and any value above 0 is lowered by one. The index is therefore 0
        // to 26, with 0 reached from both 0 and 1.
        int randomInt = new Random().nextInt(targets.size());

        if (randomInt != 0)
            randomInt--;

        SnowPosition snowPosition = targets.get(randomInt);

        // 0 to 3, an index into scales.
        int randomScale = new Random().nextInt(4);


        // The rotation depends only on the sign of y / x. For (200, 350) the ratio 1.75 has an
        // arctangent near 60.3 degrees, giving -29.7; for (-200, 350) the ratio -1.75 gives 90 -
        // 60.3 = 29.7.
        float c = (snowPosition.y / snowPosition.x);
        if (c > 0) {
            c = (float) (90 - Math.toDegrees(Math.atan(c)));//c是视图倾斜的角度 tan
            c = -c;
        } else {
            c = (float) Math.toDegrees(Math.atan(-c));
            c = 90 - c;
        }

        v.setRotation(c);


        // The bullet starts at the target offset and the chosen scale, then moves to 0 while
        // shrinking to 0.6 over 400 ms.
        ObjectAnimator TranslationXAnimator = ObjectAnimator.ofFloat(v, "TranslationX", snowPosition.x, 0);
        ObjectAnimator TranslationYAnimator = ObjectAnimator.ofFloat(v, "TranslationY", snowPosition.y, 0);
        ObjectAnimator ScaleXAnimator = ObjectAnimator.ofFloat(v, "ScaleX", scales[randomScale], 0.6f);
        ObjectAnimator ScaleYAnimator = ObjectAnimator.ofFloat(v, "ScaleY", scales[randomScale], 0.6f);
        AnimatorSet vAnimatorSet = new AnimatorSet();
        vAnimatorSet.playTogether(TranslationXAnimator, TranslationYAnimator, ScaleXAnimator, ScaleYAnimator);
        vAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bullet becomes visible only when the set starts.
                v.setVisibility(View.VISIBLE);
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
        vAnimatorSet.setDuration(400);
        vAnimatorSet.start();
        // Tracked in animators, like the slide-in set.
        animators.add(vAnimatorSet);
    }

}
