/*
 * Runs the animated intro of a scan screen. It binds the views of one layout and places them by
 * arithmetic on the available width and height. It then builds straight-line and arc paths from a
 * central ring out to four icons, and plays a chain of fade, scale and path animations over four
 * statistic cards. layoutViews, buildPaths and startAnimations take the same five arguments, and
 * buildPaths must run before startAnimations, because it creates the interpolators and the
 * mainAnimator that startAnimations uses. The fragment registers with EventDispatcher while
 * started and reports a successful scan result to TaskHelper.
 */
package com.lorlebex.antivirus.ui.screen;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import event.bus.core.EventDispatcher;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.ScanTask;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.SpinRelativeLayout;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.TaskHelper;

import java.util.TimerTask;

/**
 * The view fields are bound once in onCreateView and then reused by layoutViews and
 * startAnimations; they are null before that. Most timing callbacks are handed to listener classes
 * that each receive this fragment.
 */
public class SpinScreenFragment extends BaseScreenFragment {
    SpinRelativeLayout spinLayout;
    View rootView;
    ImageView spinRing;
    ImageView spinBackground;
    ImageView leftTopIcon;
    ImageView leftMidIcon;
    ImageView rightMidIcon;
    ImageView rightTopIcon;
    ImageView centerIcon;
    CustomTextView titleText;
    CustomTextView labelTopLeft;
    CustomTextView labelTopRight;
    CustomTextView labelMidRight;
    CustomTextView labelTopCenter;
    CustomTextView labelAboveCenterIcon;
    CustomTextView labelTopMiddle;
    CustomTextView labelAboveStatus;
    CustomTextView labelBelowTop;
    CustomTextView statusText;
    LinearLayout statsContainer;
    CustomTextView storageStatText;
    CustomTextView threatCountText;
    CustomTextView filesScannedText;
    CustomTextView appsScannedText;


    TimerTask timerTask;

    /**
     * Multiplier for the side of spinRing in layoutViews, where the ring is cartoonAnimSize *
     * scaleFactor * 2 pixels square.
     */
    float scaleFactor;
    /**
     * Captured in onCreateView and used to find the host's toolbar.
     */
    Activity hostActivity;
    /**
     * Static, so every instance shares it and it can be read without a reference to the fragment;
     * onResume resets it to false.
     */
    public static boolean isVisible = false;
    /**
     * True only when the running package name is one of the two checked in onCreateView. It turns
     * on the spinner background and ring in layoutViews and hides the status label in
     * startAnimations.
     */
    private boolean isProBuild;
    boolean introShown;
    /**
     * Set when a successful scan result event arrives.
     */
    boolean scanFinished;
    /**
     * When true, onResume skips attaching the size callback.
     */
    boolean resultsShown;
    // paths that drive each animation
    Path pathStem;
    Path pathOuterRing;
    Path pathInnerRing;
    Path arcPath;
    Path leftBranchPath;
    Path centerBranchPath;
    Path rightBranchPath;
    Path outerBranchPath;
    // interpolators used by various animations
    AccelerateDecelerateInterpolator accelDecelInterpolator;
    BounceInterpolator bounceInterpolator;
    LinearInterpolator linearInterpolator;
    DecelerateInterpolator decelInterpolator;
    AccelerateInterpolator accelInterpolator;
    // master animation player
    AnimatorSet mainAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("AV","Fragment OnCreate");
    }

    /**
     * Inflates the spin screen, hides the toolbar and binds the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getActivity() returns the host here because onCreateView runs after the fragment is
        // attached.
        hostActivity = getActivity();

        // The host activity's layout must contain a Toolbar with this id, or the next line throws.
        // The toolbar is hidden for the spin screen, and nothing in this fragment shows it again.
        Toolbar toolbar = (Toolbar)hostActivity.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // attachToRoot is false, so the returned view is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_scan_spin, container, false);

        // Sets the build flag from the package name; any other package leaves isProBuild at its
        // default of false.
        if (AntivirusApp.getAppContext().getPackageName().equals("com.lorlebex.antivirus.pro") ||
                AntivirusApp.getAppContext().getPackageName().equals("com.lorlebex.antivirus.ts")) {
            isProBuild = true;
        }

        spinLayout = (SpinRelativeLayout) rootView.findViewById(R.id.spin_layout);
        spinRing = (ImageView) rootView.findViewById(R.id.ring_img);
        spinBackground = (ImageView) rootView.findViewById(R.id.bg_img);
        leftTopIcon = (ImageView) rootView.findViewById(R.id.toplft_icon);
        leftMidIcon = (ImageView) rootView.findViewById(R.id.midlft_icon);
        rightMidIcon = (ImageView) rootView.findViewById(R.id.midrit_icon);
        rightTopIcon = (ImageView) rootView.findViewById(R.id.top_rit_icon);
        centerIcon = (ImageView) rootView.findViewById(R.id.center_icon);
        titleText = (CustomTextView) rootView.findViewById(R.id.title_txt);
        // The title is the app name, a space, and the version name reported by AntivirusUtils.
        titleText.setText(getResources().getString(R.string.app_name) + " " + AntivirusUtils.getAppVersionName());

        labelTopLeft = (CustomTextView) rootView.findViewById(R.id.top_left_label);
        labelTopRight = (CustomTextView) rootView.findViewById(R.id.top_right_label);
        labelMidRight = (CustomTextView) rootView.findViewById(R.id.mid_right_label);
        labelTopCenter = (CustomTextView) rootView.findViewById(R.id.top_c_label);
        labelAboveCenterIcon = (CustomTextView) rootView.findViewById(R.id.label_above_center_icon);
        labelTopMiddle = (CustomTextView) rootView.findViewById(R.id.label_top_middle);
        labelAboveStatus = (CustomTextView) rootView.findViewById(R.id.label_above_status);
        labelBelowTop = (CustomTextView) rootView.findViewById(R.id.label_below_top);
        statusText = (CustomTextView) rootView.findViewById(R.id.progress_statustxt);
        storageStatText = (CustomTextView) rootView.findViewById(R.id.storage_stat_txt);
        threatCountText = (CustomTextView) rootView.findViewById(R.id.threat_stat_txt);
        filesScannedText = (CustomTextView) rootView.findViewById(R.id.files_stat_txt);
        appsScannedText = (CustomTextView) rootView.findViewById(R.id.app_stat_txt);
        statsContainer = (LinearLayout) rootView.findViewById(R.id.stats_layout);

        // Apply styling/data into placeholder text
        setHighlightedText(storageStatText, R.string.sph_string_464, "506.7GB");
        setHighlightedText(threatCountText, R.string.sph_string_512, "356");
        setHighlightedText(threatCountText, R.string.sph_string_513, "");
        setHighlightedText(filesScannedText, R.string.sph_string_545, "4,500,000");
        setHighlightedText(appsScannedText, R.string.sph_string_551, "209,000+");

        // Called for its effect inside AntivirusUtils; no return value is kept.
        AntivirusUtils.computeJunkPercentage();


        return rootView;
    }





    /**
     * Called when fragment is visible and active.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume, including when results are already shown.
        isVisible = false;

        // Once results are shown, no new ScreenSizeCallback is attached on later resumes.
        if (!resultsShown) {

            // A new callback holding this fragment is created on each resume that reaches this
            // point.
            ScreenSizeCallback screenSizeCallback = new ScreenSizeCallback(this);


            // spinLayout is null if onCreateView has not run or if the layout has no spin_layout
            // view.
            if (spinLayout != null) {

                spinLayout.setCallbackEnabled(true);

                spinLayout.setSizeCallback(screenSizeCallback);

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The listeners are removed before cancel because AnimatorSet.cancel() also reports
        // onAnimationCancel and onAnimationEnd to its listeners. Without this, the end handling
        // given to mainAnimator would run when the screen only pauses. A chain that has finished
        // or never started is left alone.
        if (mainAnimator != null && mainAnimator.isRunning()) {
            mainAnimator.removeAllListeners();
            mainAnimator.cancel();
        }
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop() pairs with the register call in onStart, so scan
        // events reach this fragment only between start and stop.
        EventDispatcher.getInstance().unregister(this);
        super.onStop();
    }


    /**
     * Lays out the views depending on the size of the content frame.
     */
    final void layoutViews(final int availWidth, final int availHeight, final int cartoonMidX, final int cartoonMidY, final float factor) {
        // Worked example used below: availWidth 1080, availHeight 1920 and factor 0.9 give
        // cartoonSize 972. Divisions of it truncate toward zero, so 972/24 gives 40.
        int cartoonSize = (int) ((float) availWidth * factor);
        int hm = (availWidth - cartoonSize) * 3 / 50;

        // Only the two flagged builds get the spinner background and ring; in other builds both
        // keep the state the layout gives them.
        if (isProBuild) {
            if (spinBackground != null) {

                ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(lp1);
                rlp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // Puts the background's top a twenty-fourth of cartoonSize above the cartoon
                // center; with cartoonMidY 960 and cartoonSize 972 it lands at y = 920.
                spinBackground.setY(cartoonMidY - (cartoonSize / 24));

                spinBackground.setLayoutParams(rlp1);
                spinBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.spinner_bg));
                spinBackground.setVisibility(View.VISIBLE);
                // The background stays fully visible for 14 s, then fades to transparent over 1 s.
                // fillAfter keeps it transparent afterwards instead of letting it snap back to
                // opaque.
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(1000); //You can manage the time of the blink with this parameter
                anim.setStartOffset(14000);
                anim.setFillAfter(true);
                spinBackground.startAnimation(anim);

            }

            if (spinRing != null) {

                // The ring is sized from the shorter side, unlike cartoonSize, which uses the
                // width only. With 1080 x 1920 and factor 0.9, minHW is 1080, ccMidY is 540 and
                // cartoonAnimSize is 972.
                int minHW = Math.min(availWidth, availHeight);
                int ccMidY = minHW/2;
                int cartoonAnimSize = (int) ((float) minHW * factor);

                ViewGroup.MarginLayoutParams spinnerLp = new ViewGroup.MarginLayoutParams(Math.round(cartoonAnimSize * scaleFactor * 2f), Math.round(cartoonAnimSize * scaleFactor * 2f));

                RelativeLayout.LayoutParams spinRlp = new RelativeLayout.LayoutParams(spinnerLp);
                spinRlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Centers the ring on ccMidY * factor. With scaleFactor 0.5 the side is round(972
                // * 0.5 * 2) = 972, and y = (int)(540 * 0.9) - 972 / 2 = 486 - 486 = 0.
                spinRing.setY(((int) ((float) ccMidY * factor)) - Math.round(cartoonAnimSize * scaleFactor * 2f) / 2);
                spinRing.setLayoutParams(spinRlp);
                spinRing.setBackground(getResources().getDrawable(R.drawable.spinner_ring));
                spinRing.setVisibility(View.VISIBLE);
            }
        }

        // The title is half of cartoonSize wide and a twelfth tall, centered at the bottom with a
        // bottom margin of cartoonSize/24, which gives 486 x 81 with a margin of 40 in the
        // example. Every view below except statusText is set INVISIBLE here.
        if (titleText != null) {

            ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(cartoonSize/2, cartoonSize/12);

            tlp.setMargins(0, 0, 0, (cartoonSize /24));

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(tlp);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleText.setLayoutParams(rlp);
            titleText.setVisibility(View.INVISIBLE);
        }


        // Square icon, a twelfth of cartoonSize per side, lifted cartoonSize*4/36 from the bottom:
        // 81 px square and 108 px up in the example.
        if (centerIcon != null) {

            ViewGroup.MarginLayoutParams lp8 = new ViewGroup.MarginLayoutParams(cartoonSize/12, cartoonSize/12);

            lp8.setMargins(0, 0, 0, cartoonSize*4/36);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp8);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            centerIcon.setLayoutParams(rlp);
            centerIcon.setVisibility(View.INVISIBLE);
        }

        // Each of the four icons is a fifth of cartoonSize square (194 px in the example) and has
        // top margin cartoonSize, which puts all four in one row at y = 972. The left-hand pair
        // sit 2/50 and 14/50 of availWidth from the left edge, which gives 43 and 302 px.
        if (leftTopIcon != null) {
            ViewGroup.MarginLayoutParams lp6 = new ViewGroup.MarginLayoutParams(cartoonSize * 10 / 50, cartoonSize * 10 / 50);

            lp6.setMargins((availWidth *  2 ) / 50, cartoonSize, 0, 0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp6);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftTopIcon.setLayoutParams(rlp);
            leftTopIcon.setVisibility(View.INVISIBLE);
        }

        if (leftMidIcon != null) {

            ViewGroup.MarginLayoutParams lp7 = new ViewGroup.MarginLayoutParams(cartoonSize * 10 / 50, cartoonSize * 10 / 50);
            lp7.setMargins((availWidth *  14) / 50, cartoonSize, 0, 0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp7);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftMidIcon.setLayoutParams(rlp);
            leftMidIcon.setVisibility(View.INVISIBLE);
        }

        if (rightMidIcon != null) {
            ViewGroup.MarginLayoutParams lp7 = new ViewGroup.MarginLayoutParams(cartoonSize * 10 / 50, cartoonSize * 10 / 50);
            // The right-hand icons mirror the left ones with right margins, so rightMidIcon's left
            // edge lands at 1080 - 302 - 194 = 584 and rightTopIcon's at 1080 - 43 - 194 = 843.
            lp7.setMargins(0, cartoonSize, (availWidth *  14) / 50, 0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp7);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightMidIcon.setLayoutParams(rlp);
            rightMidIcon.setVisibility(View.INVISIBLE);
        }

        if (rightTopIcon != null) {

            ViewGroup.MarginLayoutParams lp7 = new ViewGroup.MarginLayoutParams(cartoonSize * 10 / 50, cartoonSize * 10 / 50);

            lp7.setMargins(0, cartoonSize, (availWidth *  2 ) / 50, 0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp7);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightTopIcon.setLayoutParams(rlp);
            rightTopIcon.setVisibility(View.INVISIBLE);
        }

        // Each label is as wide as the icons and sits below its icon. The BELOW and ALIGN_LEFT
        // rules call getId() on the icon fields without a null check, so an icon must be bound
        // whenever its label is.
        if (labelTopLeft != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cartoonSize * 10 / 50, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(lp);
            tlp.setMargins((availWidth * 2) / 50, (availWidth * 1) / 50, 0, 0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(tlp);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The top margin of availWidth/50 (21 px) spaces the label below leftTopIcon, and its
            // left margin of 43 px matches the icon's.
            rlp.addRule(RelativeLayout.BELOW, leftTopIcon.getId());
            labelTopLeft.setLayoutParams(rlp);
            labelTopLeft.setVisibility(View.INVISIBLE);
        }

        if (labelTopRight != null) {

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cartoonSize * 10 / 50, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp1 = new ViewGroup.MarginLayoutParams(lp);
            tlp1.setMargins((availWidth *  14) / 50, (availWidth * 1) / 50, 0, 0);
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(tlp1);
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlp1.addRule(RelativeLayout.BELOW, leftMidIcon.getId());
            labelTopRight.setLayoutParams(rlp1);
            labelTopRight.setVisibility(View.INVISIBLE);
        }

        if (labelMidRight != null) {

            ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(cartoonSize * 10 / 50, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp2 = new ViewGroup.MarginLayoutParams(lp2);
            // The left margin of -20 px shifts the label 20 px left of the icon edge it is aligned
            // to; labelTopCenter below does the same against rightTopIcon.
            tlp2.setMargins(-20, (availWidth * 1) / 50, (availWidth *  14) / 50, 0);
            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(tlp2);
            rlp2.addRule(RelativeLayout.ALIGN_LEFT, rightMidIcon.getId());
            rlp2.addRule(RelativeLayout.BELOW, rightMidIcon.getId());
            labelMidRight.setLayoutParams(rlp2);
            labelMidRight.setVisibility(View.INVISIBLE);
        }

        if (labelTopCenter != null) {

            ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(cartoonSize * 10 / 50, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp3 = new ViewGroup.MarginLayoutParams(lp3);
            tlp3.setMargins(-20, (availWidth * 1) / 50, (availWidth *  2) / 50, 0);
            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(tlp3);
            rlp3.addRule(RelativeLayout.ALIGN_LEFT, rightTopIcon.getId());
            rlp3.addRule(RelativeLayout.BELOW, rightTopIcon.getId());
            labelTopCenter.setLayoutParams(rlp3);
            labelTopCenter.setVisibility(View.INVISIBLE);
        }

        if (labelTopMiddle != null) {

            // Spans the full width with height cartoonSize and is pinned to the parent's top with
            // zero margins.
            ViewGroup.MarginLayoutParams tlp4 = new ViewGroup.MarginLayoutParams(availWidth, cartoonSize);
            int topSpace;
            if(cartoonSize < availWidth) {
                topSpace = (availWidth * 1) / 3;
            } else {
                topSpace =  (cartoonMidY - (cartoonSize * 1)/6);
            }
            tlp4.setMargins(0,0, 0, 0);
            RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(tlp4);
            rlp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            labelTopMiddle.setLayoutParams(rlp4);
            labelTopMiddle.setVisibility(View.INVISIBLE);
        }

        if (labelBelowTop != null) {

            // ActionBar.LayoutParams only supplies MATCH_PARENT by WRAP_CONTENT; the copies into
            // MarginLayoutParams and then RelativeLayout.LayoutParams keep those sizes along with
            // the margins.
            ActionBar.LayoutParams lp5 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp5 = new ViewGroup.MarginLayoutParams((ViewGroup.LayoutParams) lp5);

            tlp5.setMargins(0,0,0,(cartoonSize) / 20);
            RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(tlp5);
            rlp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The label's bottom edge lines up with labelTopLeft's bottom, raised by the
            // cartoonSize/20 bottom margin, which is 48 px in the example.
            rlp5.addRule(RelativeLayout.ALIGN_BOTTOM, labelTopLeft.getId());
            labelBelowTop.setLayoutParams(rlp5);
            labelBelowTop.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            labelBelowTop.setVisibility(View.INVISIBLE);
        }

        if (labelAboveStatus != null) {

            ActionBar.LayoutParams lp5 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp5 = new ViewGroup.MarginLayoutParams((ViewGroup.LayoutParams) lp5);

            tlp5.setMargins(0,0,0,0);
            RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(tlp5);
            rlp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Stacked directly above labelBelowTop, with its text at the bottom of its box; this
            // needs labelBelowTop to be bound.
            rlp5.addRule(RelativeLayout.ABOVE, labelBelowTop.getId());
            labelAboveStatus.setLayoutParams(rlp5);
            labelAboveStatus.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            labelAboveStatus.setVisibility(View.INVISIBLE);
        }

        if(labelAboveCenterIcon != null) {

            ViewGroup.LayoutParams lp9 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ViewGroup.MarginLayoutParams tlp9 = new ViewGroup.MarginLayoutParams(lp9);

            RelativeLayout.LayoutParams rlp9 = new RelativeLayout.LayoutParams(tlp9);
            // Sits just above centerIcon and is centered; unlike the other labels, its text is set
            // here.
            rlp9.addRule(RelativeLayout.ABOVE, centerIcon.getId());
            rlp9.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelAboveCenterIcon.setLayoutParams(rlp9);
            labelAboveCenterIcon.setGravity(Gravity.CENTER);
            labelAboveCenterIcon.setVisibility(View.INVISIBLE);
            labelAboveCenterIcon.setText(getString(R.string.sph_string_355));
        }

        // statusText is the one view made VISIBLE here. It is full width and pinned to the top
        // with a top margin of two thirds of cartoonSize, which is 648 px in the example.
        if(statusText != null) {
            statusText.setText(getResources().getString(R.string.spinner_scanning_your_device));
            ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(availWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(lp1);
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The margins are set on the RelativeLayout params after the copy, so these are the
            // values applied.
            rlp1.setMargins(0, cartoonSize*2/3, 0, 0);
            statusText.setLayoutParams(rlp1);
            statusText.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Build the line paths for animations
     * All paths are built relative to the circle's center (midX,midY), with size of cartoonSize
     */
    void buildPaths(final int availWidth, final int availHeight, final int cartoonMidX, final int cartoonMidY, final float factor) {
        // Same example as layoutViews: availWidth 1080, availHeight 1920, center (540, 960),
        // factor 0.9, cartoonSize 972. Every coordinate is in pixels and truncated by integer
        // division before it reaches Path.
        int cartoonSize = (int) ((float) availWidth * factor);
        // Each call replaces every path, so a second call discards the geometry of the first.
        pathStem = new Path();
        pathOuterRing = new Path();
        pathInnerRing = new Path();
        arcPath = new Path();
        leftBranchPath = new Path();
        centerBranchPath = new Path();
        rightBranchPath = new Path();
        outerBranchPath = new Path();

        // Horizontal nudge for the two right-hand branch ends: (1080 - 972) * 3 / 50 = 6 in the
        // example.
        int hm = (availWidth - cartoonSize) * 3 / 50;


        // Internal line below the ring
        pathStem.moveTo(cartoonMidX - cartoonSize/24, cartoonMidY - cartoonSize/24);
        // The stem ends at availHeight minus four fractions of cartoonSize: 1920 - 27 - 101 - 20 -
        // 54 = 1718. It therefore runs straight down from (500, 920) to (500, 1718).
        pathStem.lineTo(cartoonMidX - cartoonSize/24, availHeight - cartoonSize/36 - cartoonSize*5/48 - cartoonSize*1/48 - cartoonSize/18);

        // Starts at the point offset 5/50 of cartoonSize up and to the left of the center and
        // rises by cartoonSize/3, from (443, 863) to (443, 539).
        pathInnerRing.moveTo(cartoonMidX  - (cartoonSize * 5 / 50), cartoonMidY - (cartoonSize * 5 / 50));
        pathInnerRing.lineTo(cartoonMidX  - (cartoonSize * 5 / 50) , cartoonMidY - (cartoonSize / 3) - (cartoonSize * 5 / 50));

        // The arc starts where pathInnerRing ends.
        arcPath.moveTo(cartoonMidX  - (cartoonSize * 5 / 50) , cartoonMidY - (cartoonSize / 3) - (cartoonSize * 5 / 50));

        // Bounding square of a circle of radius cartoonSize/3 centered on the same offset point
        // (443, 863): left 119, top 539, right 767, bottom 1187.
        RectF mRect = new RectF(cartoonMidX - (cartoonSize/3) - (cartoonSize * 5 / 50) , cartoonMidY - (cartoonSize/3) - (cartoonSize * 5 / 50) , (cartoonSize/3) + cartoonMidX - (cartoonSize * 5 / 50), (cartoonSize/3) + cartoonMidY - (cartoonSize * 5 / 50));

        // Starting at 270 degrees, the top, and sweeping 180 degrees clockwise traces the right
        // half from (443, 539) through (767, 863) to (443, 1187). forceMoveTo true starts a new
        // contour, which here begins at the moveTo point.
        arcPath.arcTo(mRect, 270, 180, true);

        // Building line paths from ring

        leftBranchPath.moveTo(cartoonMidX  - (cartoonSize * 5 / 50), cartoonMidY + (cartoonSize / 3) - (cartoonSize * 5 / 50));
        // All four branches start at the arc's end, the bottom of the circle at (443, 1187), and
        // end on the icon row at y = cartoonSize. This branch ends at (43, 972), equal to the left
        // and top margins leftTopIcon gets in layoutViews.
        leftBranchPath.lineTo(availWidth * 2 / 50, cartoonSize);

        centerBranchPath.moveTo(cartoonMidX  - (cartoonSize * 5 / 50), cartoonMidY + (cartoonSize / 3) - (cartoonSize * 5 / 50));
        // Ends at (302, 972), which equals leftMidIcon's margins.
        centerBranchPath.lineTo(availWidth * 14 / 50, cartoonSize);

        rightBranchPath.moveTo(cartoonMidX  - (cartoonSize * 5 / 50), cartoonMidY + (cartoonSize / 3) - (cartoonSize * 5 / 50));
        // Ends at x = 1080 - 518 + 6 = 568 in the example.
        rightBranchPath.lineTo(availWidth - (availWidth *  24 / 50) + hm, cartoonSize);

        outerBranchPath.moveTo(cartoonMidX  - (cartoonSize * 5 / 50), cartoonMidY + (cartoonSize / 3) - (cartoonSize * 5 / 50));
        // Ends at x = 6 + 1080 - 259 = 827 in the example.
        outerBranchPath.lineTo(hm +  (availWidth - (availWidth *  12 / 50)), cartoonSize);


        // The interpolators and mainAnimator are created here, so startAnimations needs this
        // method to have run first; the fresh mainAnimator also drops any earlier chain.
        accelDecelInterpolator = new AccelerateDecelerateInterpolator();
        bounceInterpolator = new BounceInterpolator();
        linearInterpolator = new LinearInterpolator();
        decelInterpolator = new DecelerateInterpolator();
        accelInterpolator = new AccelerateInterpolator();
        mainAnimator = new AnimatorSet();
    }
    /**
     * Builds and starts the intro animation sequence.
     */
    void startAnimations(final int availWidth, final int availHeight, final int cartoonMidX, final int cartoonMidY, final float factor) {
        // Recomputed from the arguments, so it matches layoutViews and buildPaths only when the
        // same values are passed.
        final int cartoonSize = (int) ((float) availWidth * factor);

        // Wall-clock time at which the sequence is built, handed to AnimationChainEndListener with
        // the closing animators.
        final long enterTime = System.currentTimeMillis();

        ObjectAnimator statusFadeIn = ObjectAnimator.ofFloat(statusText, View.ALPHA, new float[]{0.0F, 1.0F})
                .setDuration(500);

        ObjectAnimator statusFadeOut = ObjectAnimator.ofFloat(statusText, View.ALPHA, new float[]{1.0F, 0.0F})
                .setDuration(500);

        // Status label pulse: a 500 ms fade in, then a 500 ms fade out; its listener receives the
        // set itself.
        final AnimatorSet statusLabelAnim = new AnimatorSet();
        statusLabelAnim.play(statusFadeIn).before(statusFadeOut);
        statusLabelAnim.addListener(new SetStartOnEndListener(this, statusLabelAnim));

        // Flagged builds hide the label outright and never start the pulse. Other builds start it
        // now, apart from mainAnimator, so the cancel in onPause does not touch it.
        if(isProBuild) {
            statusText.setVisibility(View.GONE);
        } else {
            statusLabelAnim.start();
        }

        // Fades the center icon in over 1 s after a 500 ms delay; its listener receives the
        // cartoon geometry.
        ObjectAnimator centerIconFadeIn = ObjectAnimator.ofFloat(centerIcon, View.ALPHA, new float[]{0.0F, 1.0F})
                .setDuration(1000);
        centerIconFadeIn.setStartDelay(500);
        centerIconFadeIn.addListener(new ShowCenterIconListener(this, cartoonMidX, cartoonSize, cartoonMidY));

        ValueAnimator onLineT = ValueAnimator.ofFloat(0f,1f);
        onLineT.setInterpolator(accelDecelInterpolator);
        onLineT.setDuration(600);
        onLineT.addUpdateListener(new CenterIconOnStemUpdater(this));

        ObjectAnimator centerIconFadeOut = ObjectAnimator.ofFloat(centerIcon, View.ALPHA, new float[]{1.0F, 0.0F})
                .setDuration(1000);
        centerIconFadeOut.addListener(new HideViewTListener(this));


        // Entry set: centerIconFadeIn with its 500 ms delay and 1 s run, then centerIconFadeOut
        // for 1 s, 2.5 s in all; it runs alongside the storage set.
        final AnimatorSet enterAnim = new AnimatorSet();
        enterAnim.play(centerIconFadeIn).before(centerIconFadeOut);

        ObjectAnimator titleAlphaIn = ObjectAnimator.ofFloat(titleText, View.ALPHA, new float[]{0.0F, 1.0F})
                .setDuration(1000);
        titleAlphaIn.addListener(new AlphaInListener(this));



        final AnimatorSet pulseIconAnim = new AnimatorSet();
        pulseIconAnim.play(titleAlphaIn);


        // Storage card: a 1 s fade in, then a 500 ms fade out combined with growth to 1.5x on both
        // axes.
        final ObjectAnimator cardFadeIn = ObjectAnimator.ofFloat(storageStatText, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        final ObjectAnimator cardFadeOut = ObjectAnimator.ofFloat(storageStatText, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        final ObjectAnimator cardScaleX = ObjectAnimator.ofFloat(storageStatText, View.SCALE_X, new float[]{1.0F, 1.5f}).setDuration(500);
        final ObjectAnimator cardScaleY = ObjectAnimator.ofFloat(storageStatText, View.SCALE_Y, new float[]{1.0F, 1.5f}).setDuration(500);
        cardScaleY.addListener(new HideViewGListener(this));




        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(leftTopIcon, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);
        iconFadeIn.addListener(new ShowOnStartListenerP(this, cartoonMidX, cartoonSize, cartoonMidY));

        // leftTopIcon's three moves are updaters driven by 0-to-1 fractions over 500, 700 and 500
        // ms, eased accelerate-decelerate, accelerate and decelerate in turn.
        ValueAnimator storageRingMotion = ValueAnimator.ofFloat(0f,1f);
        storageRingMotion.setInterpolator(accelDecelInterpolator);
        storageRingMotion.setDuration(500);
        storageRingMotion.addUpdateListener(new PathAnimationUpdater(this));

        ValueAnimator storageArcMotion = ValueAnimator.ofFloat(0f,1f);
        storageArcMotion.setInterpolator(accelInterpolator);
        storageArcMotion.setDuration(700);
        storageArcMotion.addUpdateListener(new SecondPathAnimationUpdater(this));

        ValueAnimator storageBranchMotion = ValueAnimator.ofFloat(0f,1f);
        storageBranchMotion.setInterpolator(decelInterpolator);
        storageBranchMotion.setDuration(500);
        storageBranchMotion.addUpdateListener(new LeftTopIconOnLeftBranchUpdater(this));
        ObjectAnimator iconFadeT = ObjectAnimator.ofFloat(labelTopLeft, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);
        iconFadeT.addListener(new AlphaOutListener(this));



        // Timeline after the 500 ms delay: iconFadeIn 0-500 while cardFadeIn runs 0-1000. Then
        // storageRingMotion 500-1000, storageArcMotion 1000-1700, storageBranchMotion 1700-2200, and
        // finally iconFadeT, cardFadeOut and both scales together 2200-2700. before() waits only on
        // iconFadeIn, so cardFadeIn overlaps the first path step. The threat and files sets below have
        // the same shape and timings.
        final AnimatorSet storageAnimator = new AnimatorSet();
        storageAnimator.setStartDelay(500);
        storageAnimator.play(cardFadeIn).with(iconFadeIn);
        storageAnimator.play(iconFadeIn).before(storageRingMotion);
        storageAnimator.play(storageRingMotion).before(storageArcMotion);
        storageAnimator.play(storageArcMotion).before(storageBranchMotion);
        storageAnimator.play(storageBranchMotion).before(iconFadeT);
        storageAnimator.play(iconFadeT).with(cardFadeOut);
        storageAnimator.play(cardFadeOut).with(cardScaleX);
        storageAnimator.play(cardScaleX).with(cardScaleY);

        // Threat card and leftMidIcon follow the storage pattern, except that the branch step
        // eases accelerate-decelerate instead of decelerate.
        ObjectAnimator threatFadeIn = ObjectAnimator.ofFloat(threatCountText, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        ObjectAnimator threatFadeOut = ObjectAnimator.ofFloat(threatCountText, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator threatScaleX = ObjectAnimator.ofFloat(threatCountText, View.SCALE_X, new float[]{1.0F, 1.5f}).setDuration(500);
        ObjectAnimator threatScaleY = ObjectAnimator.ofFloat(threatCountText, View.SCALE_Y, new float[]{1.0F, 1.5f}).setDuration(500);
        threatScaleY.addListener(new HideStatusTextListener(this));


        ObjectAnimator iconFadeIn1 = ObjectAnimator.ofFloat(leftMidIcon, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);

        iconFadeIn1.addListener(new ShowLeftMidIconListener(this, cartoonMidX, cartoonSize, cartoonMidY));

        ValueAnimator threatRingMotion = ValueAnimator.ofFloat(0f, 1f);
        threatRingMotion.setInterpolator(accelDecelInterpolator);
        threatRingMotion.setDuration(500);
        threatRingMotion.addUpdateListener(new LeftMidIconOnInnerRingUpdater(this));

        ValueAnimator threatArcMotion = ValueAnimator.ofFloat(0f, 1f);
        threatArcMotion.setInterpolator(accelInterpolator);
        threatArcMotion.setDuration(700);
        threatArcMotion.addUpdateListener(new LeftMidIconOnArcUpdater(this));

        ValueAnimator threatBranchMotion = ValueAnimator.ofFloat(0f, 1f);
        threatBranchMotion.setInterpolator(accelDecelInterpolator);
        threatBranchMotion.setDuration(500);
        threatBranchMotion.addUpdateListener(new LeftMidIconOnCenterBranchUpdater(this));

        ObjectAnimator iconFadeT1 = ObjectAnimator.ofFloat(labelTopRight, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);
        iconFadeT1.addListener(new AlphaOutEndListener(this));



        final AnimatorSet threatAnimator = new AnimatorSet();
        threatAnimator.setStartDelay(500);
        threatAnimator.play(threatFadeIn).with(iconFadeIn1);
        threatAnimator.play(iconFadeIn1).before(threatRingMotion);
        threatAnimator.play(threatRingMotion).before(threatArcMotion);
        threatAnimator.play(threatArcMotion).before(threatBranchMotion);
        threatAnimator.play(threatBranchMotion).before(iconFadeT1);
        threatAnimator.play(iconFadeT1).with(threatFadeOut);
        threatAnimator.play(threatFadeOut).with(threatScaleX);
        threatAnimator.play(threatScaleX).with(threatScaleY);


        ObjectAnimator filesFadeIn = ObjectAnimator.ofFloat(filesScannedText, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        ObjectAnimator filesFadeOut = ObjectAnimator.ofFloat(filesScannedText, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator filesScaleX = ObjectAnimator.ofFloat(filesScannedText, View.SCALE_X, new float[]{1.0F, 1.5f}).setDuration(500);
        ObjectAnimator filesScaleY = ObjectAnimator.ofFloat(filesScannedText, View.SCALE_Y, new float[]{1.0F, 1.5f}).setDuration(500);
        filesScaleY.addListener(new HideFilesScannedTextListener(this));


        ObjectAnimator iconFadeInS = ObjectAnimator.ofFloat(rightMidIcon, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);
        iconFadeInS.addListener(new ShowRightMidIconListener(this, cartoonMidX, cartoonSize, cartoonMidY));

        ValueAnimator filesRingMotion = ValueAnimator.ofFloat(0f,1f);
        filesRingMotion.setInterpolator(accelDecelInterpolator);
        filesRingMotion.setDuration(500);
        filesRingMotion.addUpdateListener(new RightMidIconOnInnerRingUpdater(this));


        ValueAnimator filesArcMotion = ValueAnimator.ofFloat(0f, 1f);
        filesArcMotion.setInterpolator(accelInterpolator);
        filesArcMotion.setDuration(700);
        filesArcMotion.addUpdateListener(new RightMidIconOnArcUpdater(this));


        ValueAnimator filesBranchMotion = ValueAnimator.ofFloat(0f, 1f);
        filesBranchMotion.setInterpolator(accelDecelInterpolator);
        filesBranchMotion.setDuration(500);
        filesBranchMotion.addUpdateListener(new RightMidIconOnRightBranchUpdater(this));

        // rIconFadeR lasts 1000 ms, so filesFadeOut and its two scales, 500 ms each, end halfway
        // through it, and the files set runs 1000 ms past its branch step.
        ObjectAnimator rIconFadeR = ObjectAnimator.ofFloat(labelMidRight, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        rIconFadeR.addListener(new AlphaOutEndListener2(this));

        final AnimatorSet filesAnim = new AnimatorSet();
        filesAnim.setStartDelay(500);

        filesAnim.play(filesFadeIn).with(iconFadeInS);
        filesAnim.play(iconFadeInS).before(filesRingMotion);
        filesAnim.play(filesRingMotion).before(filesArcMotion);
        filesAnim.play(filesArcMotion).before(filesBranchMotion);
        filesAnim.play(filesBranchMotion).before(rIconFadeR);
        filesAnim.play(rIconFadeR).with(filesFadeOut);
        filesAnim.play(filesFadeOut).with(filesScaleX);
        filesAnim.play(filesScaleX).with(filesScaleY);

        ObjectAnimator appsFadeIn = ObjectAnimator.ofFloat(appsScannedText, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        ObjectAnimator appsFadeOut = ObjectAnimator.ofFloat(appsScannedText, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator appsScaleX = ObjectAnimator.ofFloat(appsScannedText, View.SCALE_X, new float[]{1.0F, 1.5f}).setDuration(500);
        ObjectAnimator appsScaleY = ObjectAnimator.ofFloat(appsScannedText, View.SCALE_Y, new float[]{1.0F, 1.5f}).setDuration(500);
        appsScaleY.addListener(new HideAppsScannedTextListener(this));


        // iconFadeIn2 has no with() partner, so it starts the apps set on its own after the 500 ms
        // delay.
        ObjectAnimator iconFadeIn2 = ObjectAnimator.ofFloat(rightTopIcon, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(500);

        iconFadeIn2.addListener(new ShowRightTopIconListener(this, cartoonMidX, cartoonSize, cartoonMidY));

        ValueAnimator appsRingMotion = ValueAnimator.ofFloat(0f,1f);
        appsRingMotion.setInterpolator(accelDecelInterpolator);
        appsRingMotion.setDuration(500);
        appsRingMotion.addUpdateListener(new RightTopIconOnInnerRingUpdater(this));


        ValueAnimator appsArcMotion = ValueAnimator.ofFloat(0f, 1f);
        appsArcMotion.setInterpolator(accelInterpolator);
        appsArcMotion.setDuration(700);
        appsArcMotion.addUpdateListener(new RightTopIconOnArcUpdater(this));


        ValueAnimator appsBranchMotion = ValueAnimator.ofFloat(0f, 1f);
        appsBranchMotion.setInterpolator(decelInterpolator);
        appsBranchMotion.setDuration(500);
        appsBranchMotion.addUpdateListener(new RightTopIconOnOuterBranchUpdater(this));

        ObjectAnimator iconFadeT2 = ObjectAnimator.ofFloat(labelTopCenter, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        iconFadeT2.addListener(new AlphaOutEndListener3(this));

        final AnimatorSet appsAnim = new AnimatorSet();
        appsAnim.setStartDelay(500);

        // appsFadeIn plays with iconFadeT2, which follows appsBranchMotion. So this card fades in
        // about 2200 ms after the delay, together with labelTopCenter, and fades out from 3200 to
        // 3700.
        appsAnim.play(appsFadeIn).with(iconFadeT2);
        appsAnim.play(iconFadeIn2).before(appsRingMotion);
        appsAnim.play(appsRingMotion).before(appsArcMotion);
        appsAnim.play(appsArcMotion).before(appsBranchMotion);
        appsAnim.play(appsBranchMotion).before(iconFadeT2);
        // Unlike the other sets, the fade out here waits for the label fade in to finish.
        appsAnim.play(iconFadeT2).before(appsFadeOut);
        appsAnim.play(appsFadeOut).with(appsScaleX);
        appsAnim.play(appsScaleX).with(appsScaleY);


        // These closing animators are not added to any set in this method; they are only passed to
        // AnimationChainEndListener and TransitionStartListener.
        ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(titleText, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator circleFadeOut = ObjectAnimator.ofFloat(centerIcon, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOut = ObjectAnimator.ofFloat(leftTopIcon, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOut1 = ObjectAnimator.ofFloat(leftMidIcon, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOutS = ObjectAnimator.ofFloat(rightMidIcon, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOut2 = ObjectAnimator.ofFloat(rightTopIcon, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOutT = ObjectAnimator.ofFloat(labelTopLeft, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOutT1 = ObjectAnimator.ofFloat(labelTopRight, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOutS1 = ObjectAnimator.ofFloat(labelMidRight, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);
        ObjectAnimator iconFadeOutT2 = ObjectAnimator.ofFloat(labelTopCenter, View.ALPHA, new float[]{1.0F, 0.0F}).setDuration(500);

        ObjectAnimator iconFadeInMT = ObjectAnimator.ofFloat(labelAboveCenterIcon, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        iconFadeInMT.addListener(new TextFadeInListener(this));


        // A 2.5 s fade of labelTopMiddle; its listener gets the status pulse and the four icon
        // fade-outs.
        ObjectAnimator labelIconMid = ObjectAnimator.ofFloat(labelTopMiddle, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(2500);
        labelIconMid.addListener(new TransitionStartListener(this, statusLabelAnim, iconFadeOut, iconFadeOut1, iconFadeOutS, iconFadeOut2));
        labelIconMid.addUpdateListener(new NoOpUpdateListener(this));

        ObjectAnimator animLeftText = ObjectAnimator.ofFloat(labelAboveStatus, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);
        animLeftText.addListener(new LabelFadeInListener(this));

        ObjectAnimator fadeInLabelBT = ObjectAnimator.ofFloat(labelBelowTop, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(1000);


        // The entry set plays with storage, then threat, files and apps run strictly in sequence,
        // each before() waiting for the whole previous set. Storage, for example, needs its 500 ms
        // delay plus 2700 ms of steps.
        mainAnimator.play(enterAnim).with(storageAnimator);
        mainAnimator.play(storageAnimator).before(threatAnimator);
        mainAnimator.play(threatAnimator).before(filesAnim);
        mainAnimator.play(filesAnim).before(appsAnim);
        // The listener receives enterTime and the closing animators; onPause strips it before
        // cancelling a running chain.
        mainAnimator.addListener(new AnimationChainEndListener(this, enterTime, titleFadeOut, circleFadeOut, iconFadeOutT, iconFadeOutT1, iconFadeOutS1, iconFadeOutT2, labelIconMid, animLeftText, fadeInLabelBT, iconFadeInMT));

        // Starts the chain at once, so the entry and storage sets begin together.
        mainAnimator.start();
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Saves the screen size through AntivirusUtils before the fragment registers for events.
        AntivirusUtils.saveScreenInches(getActivity());


        // register with event bus
        EventDispatcher.getInstance().register(this);
        TaskHelper.onScreenStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("AV","Activity onSaveInstanceState");

        // Writes the integer 1 under keyFragment; code that restores state reads it from this
        // bundle.
        outState.putInt("keyFragment",1);
    }

    /**
     * Handles the scan result event.
     */

    public void onEventMainThread(ScanTask.AppInfoRequest event ) {

        // Logs every result and acts only on success; a failed result changes no state here.
        Log.e("AV", event.getDescription() + " " + event.isSuccess());

        if(event.isSuccess()) {
            scanFinished = true;
            TaskHelper.onScanComplete();

            // scanMode is a static field of ScanScreenFragment; only mode 0 applies the stored
            // scan preference after completion.
            if (ScanScreenFragment.scanMode == 0) {
                TaskHelper.applyScanPreference(AppDataHelper.getScanPreference());
            }
        }

    }

    @Override
    public String getFragmentTag() {
        // The tag comes from the SpinScreen entry of FragmentScreen.
        return FragmentScreen.SpinScreen.fragmentTag;
    }

    // used to replace placeholders in strings with real data and styling
    private void setHighlightedText(final TextView view, final int stringRes, final String substr) {
        // String.format fills the resource's placeholder with substr, and the first occurrence of
        // substr in the result is then enlarged 1.3 times. For the text "A 12 B" and substr "12",
        // start is 2 and end is 4. If the template already contains substr earlier in the text,
        // that earlier copy is the one enlarged.
        final String template = String.format(getString(stringRes), substr);
        int start = template.indexOf(substr);
        // When substr is not found, the view keeps whatever text it had before.
        if (start >= 0) {
            SpannableString styledString = new SpannableString(template);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
            int end = start + substr.length();
            styledString.setSpan(sizeSpan, start, end, 0);
            view.setText(styledString);
        }
    }


    public void animateColor(final int colorFrom, int colorTo, int duration) {
        // Animates an int between two ARGB colors over duration milliseconds, and each value goes
        // to StatusBarColorUpdater2 with this fragment.
        ValueAnimator colorAnimation = ValueAnimator.ofInt(colorFrom, colorTo);
        colorAnimation.addUpdateListener(new StatusBarColorUpdater2(this));
        // ArgbEvaluator blends alpha, red, green and blue separately, whereas plain int
        // interpolation would carry between channels and pass through unrelated colors.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(duration); // milliseconds
        colorAnimation.start();
    }



}
