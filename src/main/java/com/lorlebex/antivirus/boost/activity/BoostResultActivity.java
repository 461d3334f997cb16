/*
 * Shows the boost result screen. It reads the freed memory and percentage from the intent and
 * wires up a stack of custom animation views. After 500 ms it plays a rocket, background and
 * ribbon animation set, and 500 ms after that it hands over to BoostResultAnimRunnable for the
 * next stage. ResultView3 changes the freed-memory texts and the OK icon along with its own
 * animation. In parallel it builds a chain of ad loaders from name and unit-id pairs and starts
 * the first one. onDestroy drops pending handler callbacks, so neither delayed step runs after the
 * screen is gone.
 */
package com.lorlebex.antivirus.boost.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.ResultView3;
import com.lorlebex.antivirus.boost.view.BackGround_Bottom_View;
import com.lorlebex.antivirus.boost.view.BackGround_Left_View;
import com.lorlebex.antivirus.boost.view.CircularRibbonView;
import com.lorlebex.antivirus.boost.view.DotView;
import com.lorlebex.antivirus.boost.view.OkCircleView;
import com.lorlebex.antivirus.boost.view.ResultBackGroundView;
import com.lorlebex.antivirus.boost.view.Rhambus2View;
import com.lorlebex.antivirus.boost.view.RhambusView;
import com.lorlebex.antivirus.boost.view.RightDotView;
import com.lorlebex.antivirus.boost.view.RocketAppearView;
import com.lorlebex.antivirus.boost.view.RocketLineView;
import com.lorlebex.antivirus.boost.view.ThreeLineView;

import java.util.ArrayList;

import unnamed.AdUtils;
import unnamed.BoostResultAdCallback;
import unnamed.BoostResultAnimRunnable;
import unnamed.AdLoaderChain;
import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.BatteryUtils;

public class BoostResultActivity extends BaseActivity {

    //火箭的线
    public RocketLineView rocketLineFront;
    public RocketLineView rocketLineRear;
    //火箭亮尾
    public ImageView rocketLight;
    //尾巴的散点
    public DotView dotLeft;
    public RightDotView rightDot;
    //蓝色背景的动效
    public BackGround_Left_View backGroundLeft;
    public BackGround_Bottom_View backGroundBottom;

    //飞行完毕后的rocket出现
    public RocketAppearView rocketAppear;
    public ThreeLineView threeLine1;
    public ThreeLineView threeLine2;
    public ThreeLineView threeLine3;
    public ImageView shadowImage;
    public RhambusView rhambus1;
    public RhambusView rhambus2;
    public RhambusView rhambus3;
    public RhambusView rhambus4;
    public RhambusView rhambus5;
    public Rhambus2View rhambusInner1;
    public Rhambus2View rhambusInner2;
    public Rhambus2View rhambusInner3;
    public Rhambus2View rhambusInner4;
    public Rhambus2View rhambusInner5;
    //结果动效背景
    public ResultBackGroundView resultBackground;
    //OK！的图标动效
    public OkCircleView okCircle;
    //结果主体动效
    public ResultView3 resultView;
    //释放的内存，和释放的百分比
    public int releasedMemory;
    public int releasedPercent;
    public TextView releaseText;
    public TextView percentText;
    //旋转的圆环
    public CircularRibbonView ribbon1;
    public CircularRibbonView ribbon2;
    public CircularRibbonView ribbon3;
    public CircularRibbonView ribbon4;
    //最上面提示清理成功
    public TextView headMemoryText;
    public TextView headUnitText;
    public TextView headActionText;
    /**
     * Posts both delayed animation steps; onDestroy clears everything queued on it.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_result);
        // Both extras default to 0 when absent.
        releasedMemory = getIntent().getIntExtra("releasedMemory", 0);
        releasedPercent = getIntent().getIntExtra("releasedPercent", 0);
        // Example: a reported 2% is shown as 5%; values of 5 or more are kept as they are.
        if (releasedPercent < 5) {
            releasedPercent=5;            // 最少显示5%
        }
        statusbar(getResources().getColor(R.color.main_blue));
        //火箭
        rocketLineFront = (RocketLineView) findViewById(R.id.iv_rocket_line_front);
        rocketLineRear = (RocketLineView) findViewById(R.id.iv_rocket_line_rear);
        rocketLight = (ImageView) findViewById(R.id.iv_rocket_light);
        dotLeft = (DotView) findViewById(R.id.mrv_dot_left);
        rightDot = (RightDotView) findViewById(R.id.mrv_dot_right);
        backGroundLeft = (BackGround_Left_View) findViewById(R.id.v_left_back);
        backGroundBottom = (BackGround_Bottom_View) findViewById(R.id.bbv_1);

        //背后的圈圈
        ribbon1 = (CircularRibbonView) findViewById(R.id.cv_1);
        // ribbon1, ribbon2 and ribbon4 get their stroke, padding and sweep set here; ribbon3 keeps
        // whatever its layout or defaults give it.
        ribbon1.setStrokeWidth(3);
        ribbon1.setPaddingWidth(50);
        ribbon1.setSweepAngle(120);

        ribbon2 = (CircularRibbonView) findViewById(R.id.cv_2);
        ribbon2.setStrokeWidth(3);
        ribbon2.setPaddingWidth(50);
        ribbon2.setSweepAngle(120);

        ribbon3 = (CircularRibbonView) findViewById(R.id.cv_3);

        ribbon4 = (CircularRibbonView) findViewById(R.id.cv_4);
        ribbon4.setStrokeWidth(20);
        ribbon4.setPaddingWidth(50);
        ribbon4.setSweepAngle(45);

        //拉出火箭动效
        rocketAppear = (RocketAppearView) findViewById(R.id.rv_rocketappear);
        threeLine1 = (ThreeLineView) findViewById(R.id.tlv_1);
        threeLine2 = (ThreeLineView) findViewById(R.id.tlv_2);
        threeLine3 = (ThreeLineView) findViewById(R.id.tlv_3);
        shadowImage = (ImageView) findViewById(R.id.iv_shadow);

        rhambus1 = (RhambusView) findViewById(R.id.rv_1);
        rhambus2 = (RhambusView) findViewById(R.id.rv_2);
        rhambus3 = (RhambusView) findViewById(R.id.rv_3);
        rhambus4 = (RhambusView) findViewById(R.id.rv_4);
        rhambus5 = (RhambusView) findViewById(R.id.rv_5);
        rhambusInner1 = (Rhambus2View) findViewById(R.id.rv2_1);
        rhambusInner2 = (Rhambus2View) findViewById(R.id.rv2_2);
        rhambusInner3 = (Rhambus2View) findViewById(R.id.rv2_3);
        rhambusInner4 = (Rhambus2View) findViewById(R.id.rv2_4);
        rhambusInner5 = (Rhambus2View) findViewById(R.id.rv2_5);
        // Outer rhombi 1 to 5 and inner rhombi 5 to 1 take the transparent color resources in
        // ascending resource order.
        rhambus1.setInnerColor(getResources().getColor(R.color.transparent44));
        rhambus2.setInnerColor(getResources().getColor(R.color.transparent66));
        rhambus3.setInnerColor(getResources().getColor(R.color.transparent88));
        rhambus4.setInnerColor(getResources().getColor(R.color.transparentaa));
        rhambus5.setInnerColor(getResources().getColor(R.color.transparentcc));
        rhambusInner5.setInnerColor(getResources().getColor(R.color.transparent22));
        rhambusInner4.setInnerColor(getResources().getColor(R.color.transparent33));
        rhambusInner3.setInnerColor(getResources().getColor(R.color.transparent44));
        rhambusInner2.setInnerColor(getResources().getColor(R.color.transparent55));
        rhambusInner1.setInnerColor(getResources().getColor(R.color.transparent66));

        //动效背景
        resultBackground = (ResultBackGroundView) findViewById(R.id.rbv_main);
        //OK图标
        okCircle = (OkCircleView) findViewById(R.id.ok_1);
        //释放的内存和百分比
        releaseText = (TextView) findViewById(R.id.tv_release);
        percentText = (TextView) findViewById(R.id.tv_percent);
        //结果主体动效
        resultView = (ResultView3) findViewById(R.id.rv_ok);
        //头部提示
        headMemoryText = (TextView) findViewById(R.id.head_memory_size);
        headUnitText = (TextView) findViewById(R.id.boost_head_unit);
        headActionText = (TextView) findViewById(R.id.boost_head_action);
        resultView.showBoostResult();
        //随主体动效变化的视图：释放的内存、百分比和OK图标
        resultView.setDynamicView(new View[]{releaseText, percentText, okCircle});
        //结果动效的最终顶部的间距，和动效的最终position
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(resultBackground);

        //释放的内存
        SpannableString s21 = BatteryUtils.createSpannable(getResources().getString(R.string.boost_free) + " " + releasedMemory + "MB", releasedMemory + "", 17, R.color.text_grey);
        releaseText.setText(s21);
        //释放的百分比
        s21 = BatteryUtils.createSpannable(getResources().getString(R.string.boost_boosted) + " " + releasedPercent + "%", releasedPercent + "", 17, R.color.text_grey);
        percentText.setText(s21);
        //0.5秒后开始动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator a1, a2, a3, a4,
                        a5, a6, a71, a8, a9, a10,
                        a11, a12, a13, a15, a16, a17, a18, a19, a20, a21, a22;
                AnimatorSet b0;


                // The rear rocket line drifts left and up by dp amounts converted to pixels,
                // shrinks slightly and fades to 70% opacity.
                a1 = ObjectAnimator.ofFloat(rocketLineRear, "TranslationX", 0, -BatteryUtils.dpToPx(45 + 7)).setDuration(1000);
                a2 = ObjectAnimator.ofFloat(rocketLineRear, "TranslationY", 0, -BatteryUtils.dpToPx(25)).setDuration(1000);
                a15 = ObjectAnimator.ofFloat(rocketLineRear, "ScaleX", 1f, 0.85f).setDuration(1000);
                a16 = ObjectAnimator.ofFloat(rocketLineRear, "ScaleY", 1f, 0.95f);
                a3 = ObjectAnimator.ofFloat(rocketLineRear, "Alpha", 1f, 0.7f).setDuration(1000);


                // The front line moves right and down while shrinking the same way, so the two
                // lines move in opposite directions.
                a4 = ObjectAnimator.ofFloat(rocketLineFront, "TranslationX", 0, BatteryUtils.dpToPx(56.5f)).setDuration(1000);
                a5 = ObjectAnimator.ofFloat(rocketLineFront, "TranslationY", 0, BatteryUtils.dpToPx(19.5f)).setDuration(1000);
                a17 = ObjectAnimator.ofFloat(rocketLineFront, "ScaleX", 1f, 0.85f).setDuration(1000);
                a18 = ObjectAnimator.ofFloat(rocketLineFront, "ScaleY", 1f, 0.95f);


                // The left dots slide out up and to the left, while the right dots slide in from
                // 150 dp right and 30 dp down back to their own position.
                a6 = ObjectAnimator.ofFloat(dotLeft, "TranslationX", 0, -BatteryUtils.dpToPx(120)).setDuration(1000);
                a71 = ObjectAnimator.ofFloat(dotLeft, "TranslationY", 0, -BatteryUtils.dpToPx(30)).setDuration(1000);

                a12 = ObjectAnimator.ofFloat(rightDot, "TranslationX", BatteryUtils.dpToPx(150), 0).setDuration(1000);
                a13 = ObjectAnimator.ofFloat(rightDot, "TranslationY", BatteryUtils.dpToPx(30), 0).setDuration(1000);

                // The left background grows by 11% and moves 145 dp left; its vertical translation
                // stays at zero.
                a8 = ObjectAnimator.ofFloat(backGroundLeft, "ScaleX", 1f, 1.11f).setDuration(1000);
                a9 = ObjectAnimator.ofFloat(backGroundLeft, "ScaleY", 1f, 1.11f).setDuration(1000);
                a10 = ObjectAnimator.ofFloat(backGroundLeft, "TranslationX", 0, -BatteryUtils.dpToPx(145)).setDuration(1000);
                a11 = ObjectAnimator.ofFloat(backGroundLeft, "TranslationY", 0, -BatteryUtils.dpToPx(0)).setDuration(1000);

                // The bottom background grows from a tenth of its height and half its width up to
                // full size.
                a19 = ObjectAnimator.ofFloat(backGroundBottom, "ScaleY", 0.1f, 1f);
                a20 = ObjectAnimator.ofFloat(backGroundBottom, "ScaleX", 0.5f, 1f);


                a1.setDuration(1000);
                a2.setDuration(1000);
                a3.setDuration(1000);
                a4.setDuration(1000);
                a5.setDuration(1000);
                a6.setDuration(1000);
                a71.setDuration(1000);
                a10.setDuration(1000);
                a11.setDuration(1000);
                a12.setDuration(1000);
                a13.setDuration(1000);
                a15.setDuration(1000);
                a17.setDuration(1000);
                a8.setDuration(1000);
                a9.setDuration(1000);

            // Each ribbon's start angle passes through three keyframes spread evenly over the
            // animation; ribbon1 turns from -120 to -360, then back to -180. ObjectAnimator calls
            // a startAngle setter on each ribbon by reflection.
            a21 = ObjectAnimator.ofFloat(ribbon1, "startAngle", -120, -360, -180).setDuration(3500);
            a22 = ObjectAnimator.ofFloat(ribbon2, "startAngle", 180, 600, 420).setDuration(3500);
            ObjectAnimator a23= ObjectAnimator.ofFloat(ribbon3, "startAngle", 240, -320, -190).setDuration(3500);
            ObjectAnimator a24 = ObjectAnimator.ofFloat(ribbon4, "startAngle", 60, 340, 165);
                // a24 is given to AdUtils together with 3500 to build the set that the other
                // animators are added to.
                b0 = AdUtils.createAnimatorSet(a24, 3500);


                // All 23 animators are started together in this one set, which is then kept in
                // animatorList, a list held by the base activity.
                b0.playTogether(a1, a2, a3, a4, a5, a6, a71, a10, a11, a15, a17, a8, a9, a21,  a12, a13, a16, a18, a22, a23, a24, a20, a19);
                b0.start();
                animatorList.add(b0);
                //火箭上升结束后开始下一段动效
                handler.postDelayed(new BoostResultAnimRunnable(BoostResultActivity.this), 500);

            }
        }, 500);
        // Ad sources are listed as flat pairs: a network name followed by its unit id.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("admob");
        arrayList.add("YOUR_ADMOB_AD_UNIT_ID");
        this.adCallback = new BoostResultAdCallback(this);
        AdLoaderChain headLoader = null;
        // Each pass consumes one pair; an odd trailing entry is left unused because the loop needs
        // at least two entries.
        while(arrayList.size()  >= 2) {
            int loaderType;
            AdLoaderChain loader;
            String fallbackUnitId = "YOUR_FALLBACK_AD_UNIT_ID";
            // Switching on hashCode and then confirming with equals maps "admob" to type 0; any
            // other name, including one that only shares the hash, becomes -1.
            switch(arrayList.get(0).hashCode()) {
                case 92668925:
                    if(arrayList.get(0).equals("admob")) {
                        loaderType = 0;
                        break;
                    }
                default:
                    loaderType = -1;
                    break;
            }
            // Type 0 uses the unit id from the pair; any other type uses fallbackUnitId.
            switch(loaderType) {
                default:
                    loader = new AdLoader(adCallback, fallbackUnitId, this);
                    break;
                case 0:
                    loader = new AdLoader(adCallback, arrayList.get(1), this);
                    break;
            }

            // The first loader becomes the head; each later one is attached with setNext on the
            // head.
            if(headLoader == null) {
                headLoader = loader;
            } else {
                headLoader.setNext(loader);
            }
            // Removing index 0 twice drops the name and then the unit id that shifted into its
            // place.
            arrayList.remove(0);
            arrayList.remove(0);
        }
        if(headLoader != null) {
            // Loading starts from the head only; with an empty list nothing is loaded.
            headLoader.load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(resultView != null) {
            resultView.removeAllViews();
        }
        if(handler != null) {
            // A null token removes every pending runnable and message, including the delayed
            // animation steps posted in onCreate.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
