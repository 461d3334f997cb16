/*
 * Hosts the three-tab main screen: onCreate wires a ViewPager holding home, tools and me
 * fragments, the tab click handlers, a balloon overlay and a privacy mask that stays up until the
 * "privacy_ok" preference is true. The balloon animation is driven by an RxJava interval kept in
 * timerSubscription, started through showBalloonIfHidden and startBalloonTimer and stopped by
 * hideBalloon or onDestroy. onKeyDown makes Back close the balloon, then the ad layer, then the
 * bubble badge, one per press, before default handling. Static scan flags in other activities are
 * reset on each creation.
 */
package com.lorlebex.antivirus.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.accessibility.BigYanjundd;
import com.lorlebex.antivirus.main.view.BalloonRelativeLayout;
import com.lorlebex.antivirus.service.ControlService;
import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;
import com.lorlebex.antivirus.storage.activity.SocialActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.AdBannerView;
import unnamed.AdLoadListener;
import unnamed.AdRequestFactory;
import unnamed.BalloonClick;
import unnamed.BalloonEndListener;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.HomeFragment;
import unnamed.HomeTabClick;
import unnamed.MainPagerAdapter;
import unnamed.MeFragment;
import unnamed.MeTabClick;
import unnamed.PageChangeListener;
import unnamed.PrefsManager;
import unnamed.PrivacyTouchListener;
import unnamed.ToolsFragment;
import unnamed.ToolsTabClick;

public class MainActivity extends BaseActivity {

    public HomeFragment homeFragment;
    public ToolsFragment toolsFragment;
    public MeFragment meFragment;
    public MainPagerAdapter pagerAdapter;

    public static boolean launchedFlag = false;
    public ViewPager viewPager;
    public ImageView homeIcon;
    public ImageView toolsIcon;
    public ImageView meIcon;
    public TextView homeLabel;
    public TextView toolsLabel;
    public TextView meLabel;
    public ImageView bubbleBadge;
    public FrameLayout maskLayout;
    public BalloonRelativeLayout balloonView;
    public FrameLayout adLayout;

    // 控制气球的
    public Disposable timerSubscription;
    /**
     * Extra delay in milliseconds put in front of every timer emission; set to 300 on each start.
     */
    public int intervalMs;
    /**
     * Balloons launched since the last start; when it reaches 19 a banner ad request is made.
     */
    public int tickCount;
    /**
     * Cleared by startBalloonTimer and set by hideBalloon.
     */
    public boolean balloonHidden;
    public Animation animation;
    public TextView tv_app_name;
    public TextView privacy_policy;
    public TextView term_service;
    public TextView tv_privacy_ok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Runs on every creation of this activity, not just the first.
        ControlService.startControlService(getApplicationContext());
        // Static flag on another class, set to true each time this screen is created.
        BigYanjundd.deepCleanStop = true;
        SocialActivity.scanFinished = false; // 控制每次都要扫描
        // On API 21 and up (SDK_INT > 20) the content is laid out under the status bar and the bar
        // itself is made transparent.
        if (Build.VERSION.SDK_INT > 20) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // set the color the system bars with the alpha set to 0
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Only API 19 takes this branch: the status bar is made translucent and the placeholder
        // view is given the height that BatteryUtils.navigationBarHeight returns.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.v_for44).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BatteryUtils.navigationBarHeight(MainActivity.this)));
        }
        SimilarSDKActivity.scanFinished = false;
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        viewPager.setOffscreenPageLimit(1);
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        toolsIcon = (ImageView) findViewById(R.id.iv_tools);
        meIcon = (ImageView) findViewById(R.id.iv_me);
        homeLabel = (TextView) findViewById(R.id.tv_home);
        toolsLabel = (TextView) findViewById(R.id.tv_tools);
        meLabel = (TextView) findViewById(R.id.tv_me);
        bubbleBadge = (ImageView) findViewById(R.id.iv_bubble_no);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        maskLayout = (FrameLayout) findViewById(R.id.fl_mask);
        balloonView = (BalloonRelativeLayout) findViewById(R.id.bv_oval);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_wrapper);
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_tab);
        View view = findViewById(R.id.v_line);
        privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
        term_service = (TextView) findViewById(R.id.tv_term_service);
        tv_privacy_ok = (TextView) findViewById(R.id.tv_privacy_ok);
        // The "havefirsttime" guard means "firsttime" is written on the first launch only, so
        // later launches keep the original timestamp.
        if (!PrefsManager.getInstance().preferences.getBoolean("havefirsttime", false)) {
            PrefsManager.getInstance().editor.putLong("firsttime", System.currentTimeMillis()).commit();
            PrefsManager.getInstance().editor.putBoolean("havefirsttime", true).commit();
        }
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        toolsFragment = new ToolsFragment();
        meFragment = new MeFragment();

        // Order of insertion fixes the page index: 0 is home, 1 is tools, 2 is me.
        pagerAdapter.fragments.add(homeFragment);
        pagerAdapter.fragments.add(toolsFragment);
        pagerAdapter.fragments.add(meFragment);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, since with three pages no page is more than
        // two away from the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        findViewById(R.id.mr_home).setOnClickListener(new HomeTabClick(MainActivity.this));

        findViewById(R.id.mr_tools).setOnClickListener(new ToolsTabClick(MainActivity.this));

        findViewById(R.id.mr_me).setOnClickListener(new MeTabClick(MainActivity.this));

        balloonView.setOnClickListener(new BalloonClick(MainActivity.this));

        // Called last, after every view it touches has been looked up.
        showPrivacyPrompt();

    }

    @Override
    public void onDestroy() {
        // Without disposal the interval would keep calling the consumer on the main thread and
        // adding views to a destroyed activity's layout.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 弹泡则隐藏
            if (View.VISIBLE == balloonView.getVisibility()) {
                // Back presses are handled in priority order: balloon first, then ad layer, then
                // bubble badge; only when none is visible does the default handling run.
                hideBalloon();
                return false;
            }
            // 广告遮罩则消失
            if (View.VISIBLE == adLayout.getVisibility()) {
                adLayout.setVisibility(View.GONE);
                return false;
            }
            // 气泡提示则隐藏
            if (View.VISIBLE == bubbleBadge.getVisibility()) {
                bubbleBadge.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 隐藏气球
    public final void hideBalloon() {
        // Hides the view, stops the interval so no more balloons are launched, and marks the
        // balloon as hidden.
        balloonView.setVisibility(View.GONE);
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        balloonHidden = true;
    }


    /**
     * If "privacy_ok" is already true the mask is simply hidden; otherwise the mask is shown, its
     * two links are underlined and wired, and the accept button gets a touch listener and a pulse
     * animation.
     */
    public void showPrivacyPrompt() {
        if (PrefsManager.getInstance().preferences.getBoolean("privacy_ok", false)) {
            maskLayout.setVisibility(View.GONE);
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            // swallow clicks on the mask
            maskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // app name
            tv_app_name.setText(getResources().getString(R.string.app_name).toUpperCase());
            // privacy policy
            privacy_policy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // setFlags replaces the whole flag set with just underline, dropping anti-aliasing, so
            // it has to be turned back on here.
            privacy_policy.getPaint().setAntiAlias(true);// 抗锯齿
            privacy_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When BatteryUtils.isDoubleClick reports a repeat for this view id the tap is
                    // ignored, so one double tap does not open the page twice.
                    if (BatteryUtils.isDoubleClick(view.getId())) {
                        return;
                    } else {
                        BatteryUtils.openUrl(MainActivity.this, "https://www.vendor.example/privacy.html");
                    }
                }
            });
            // service
            term_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            term_service.getPaint().setAntiAlias(true);// 抗锯齿
            term_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BatteryUtils.isDoubleClick(view.getId())) {
                        return;
                    } else {
                        BatteryUtils.openUrl(MainActivity.this, "https://www.vendor.example/legal.html");
                    }
                }
            });
            // 动画
            tv_privacy_ok.setOnTouchListener(new PrivacyTouchListener(this));
            // Nine keyframes make eight segments; over 800 ms each takes 100 ms, giving two
            // shrink-then-grow pulses (1 → 0.9 → 1 → 1.1 → 1, twice) that start after a 1 s delay.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv_privacy_ok, "ScaleX", 1f, 0.9f, 1f, 1.1f, 1f, 0.9f, 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv_privacy_ok, "ScaleY", 1f, 0.9f, 1f, 1.1f, 1f, 0.9f, 1f, 1.1f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(1000);
            animatorSet.setDuration(800);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
            // Kept in the inherited animators list.
            animators.add(animatorSet);
        }
    }


    // 启动气球
    public void showBalloonIfHidden() {
        // Only starts when the view is not already visible, so a second interval is not subscribed
        // on top of the running one and timerSubscription is not overwritten.
        if (balloonView.getVisibility() != View.VISIBLE) {
            startBalloonTimer();

        }
    }

    /**
     * Resets the count and balloonHidden, re-rolls the drawables (which also clears old balloon views), and
     * shows the view. It then ticks every 200 ms, with an added delay of intervalMs (300).
     */
    public void startBalloonTimer() {
        tickCount = 0;
        balloonHidden = false;
        balloonView.setVisibility(View.VISIBLE);
        // Re-flips between bubbles and balloons and removes any images left from an earlier run.
        balloonView.reloadDrawables();
        intervalMs = 300;
        // Ticks come from the io scheduler every 200 ms, ticks that cannot be taken are dropped,
        // each is shifted by intervalMs, and the result is handled on the main thread. Item n
        // arrives at (n+1)·200 + 300 ms, so the first balloon appears at 500 ms.
        timerSubscription = Flowable
                .interval(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .delay(intervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object item) {
                        String.valueOf((Long) item);
                        // Once balloonHidden is true, no balloon is launched and tickCount stops rising.
                        if (!balloonHidden) {
                            // With no dropped ticks this is item 19, reached at 20·200 + 300 =
                            // 4300 ms after start; the ad request is made once per start because
                            // tickCount only rises.
                            if (tickCount == 19) {
                                AdBannerView adBannerView = new AdBannerView(getApplicationContext());
                                adBannerView.delegate.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                                adBannerView.setListener(new AdLoadListener(MainActivity.this, adBannerView));
                                adBannerView.load(AdRequestFactory.build());
                            }
                            tickCount++;
                            // Each tick adds one ImageView that lives for 5 s, so at a 200 ms rate
                            // about 25 images are on screen at once.
                            balloonView.launchBalloon(new BalloonEndListener(this));
                        }
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
