/*
 * Shows the apps the data manager returns for level 6 and lets the user uninstall or ignore the
 * checked ones. populateThreats builds one row per app, with every app checked. The uninstall
 * button queues the checked apps in pendingRemovals and runs the system uninstaller on them one at
 * a time, taking the next each time onActivityResult fires; ignoring goes through showIgnoreDialog
 * to IgnoreAllClickListener. The small listener classes read and write this fragment's
 * package-private fields directly. A package-removed receiver lives from onCreate to onDestroy and
 * the EventBus subscription from onStart to onStop, while the header plays a pulsing glow that
 * starts a looping sweep.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.task.postignoredapps.PostIgnoredAppsRequest;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NAGraywareFragment extends ToolbarFragment {
    ScrollView scrollView;
    View rootView;

    Activity activity;
    LayoutInflater inflater;
    RiskViewContainer riskContainer;
    View itemView;
    LinearLayout itemLayout;
    RelativeLayout headerLayout;

    Toolbar toolbar;
    CustomTextView countText;
    CustomTextView titleText;
    CustomTextView detailText;
    CustomTextView nameText;
    CustomTextView sizeText;
    CustomTextView ignoreButton;
    CustomTextView uninstallButton;
    LinearLayout contentLayout;

    RelativeLayout overlayLayout;
    /**
     * Apps currently listed. Each populateThreats call replaces this list, and the click listeners
     * read it to find the checked apps.
     */
    List<NewAppInfo> threats;
    /**
     * Apps still waiting to be uninstalled. Once an uninstall has been started, its app is no
     * longer in this list.
     */
    List<NewAppInfo> pendingRemovals = new ArrayList<NewAppInfo>();
    int pendingIndex = 0;

    int accentColor;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;
    AlphaAnimation pulseAnimation;
    TranslateAnimation sweepAnimation;
    ImageView glowImage;
    ImageView sweepImage;
    /**
     * Bound to the looper of the thread that creates the fragment; postEmptyStateUpdate posts to
     * it.
     */
    Handler handler = new Handler();
    /**
     * Request code for the uninstall activities. onActivityResult ignores results that carry any
     * other code.
     */
    int requestCode = 1;
    ServiceStateReceiver packageReceiver = null;

    // set once the list has been built, so it is only built on the first resume
    boolean populated = false;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.NAGraywareScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Read once here. applyAccentColor uses it for the toolbar and, on Lollipop and later, for
        // the status bar.
        accentColor = activity.getResources().getColor(R.color.toolbar_black_high);
        overshootInterpolator = new OvershootInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        // The same instance must be passed to unregisterReceiver in onDestroy.
        packageReceiver = new ServiceStateReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(packageReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_na_virus, container,
                false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_virus);
        countText = (CustomTextView) rootView.findViewById(R.id.tv_count_unit);
        titleText = (CustomTextView) rootView.findViewById(R.id.tv_title);
        scrollView = (ScrollView) rootView.findViewById(R.id.svVirus);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        headerLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_na_gradient));
        applyAccentColor(activity);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.bg_card);
        riskContainer = (RiskViewContainer) rootView
                .findViewById(R.id.facebook_view);

        sweepImage = (ImageView) rootView.findViewById(R.id.sweep_image);
        overlayLayout = (RelativeLayout) rootView.findViewById(R.id.garyware_header);
        glowImage = (ImageView) rootView.findViewById(R.id.glow_image);
        // Glow pulse: alpha goes from 0 to 0.6 over 1000 ms and back again, without end.
        // setFillAfter keeps the last alpha if the pulse is stopped.
        pulseAnimation = new AlphaAnimation(0.0f, 0.6f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setFillAfter(true);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        // The sweep moves the image vertically from 1.5 to -0.5 of its own height, so it goes
        // upward. It takes 2000 ms, speeds up as it goes and restarts from the bottom on each
        // repeat.
        sweepAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        sweepAnimation.setInterpolator(accelerateInterpolator);
        sweepAnimation.setDuration(2000);
        sweepAnimation.setRepeatCount(Animation.INFINITE);
        sweepAnimation.setRepeatMode(Animation.RESTART);
        glowImage.setVisibility(View.VISIBLE);
        // The listeners are attached after startAnimation and still receive onAnimationStart,
        // because the animation only begins on the view's next draw.
        glowImage.startAnimation(pulseAnimation);
        // Both animations repeat forever, so their end callbacks run only if an animation is
        // stopped early.
        pulseAnimation.setAnimationListener(new PulseAnimationListener(this));
        sweepAnimation.setAnimationListener(new SweepAnimationListener(this));

        uninstallButton = (CustomTextView) rootView.findViewById(R.id.uninstall_button);
        uninstallButton.setText(getString(R.string.uninstall).toUpperCase(Locale.getDefault()));
        uninstallButton.setOnClickListener(new UninstallClickListener7(this));
        ignoreButton = (CustomTextView) rootView.findViewById(R.id.cancel_button);
        ignoreButton.setText(getString(R.string.ignore).toUpperCase(Locale.getDefault()));
        ignoreButton.setOnClickListener(new IgnoreClickListener3(this));
        // Kept for populateThreats, which inflates rows with it, so populateThreats must not run
        // before onCreateView has set it.
        this.inflater = inflater;
        return rootView;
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
        // Paired with the unregister in onStop, so onEventMainThread receives events only while
        // the fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Later rebuilds happen only through direct populateThreats calls, such as the one in
        // IgnoreAllClickListener.
        if (!populated) {
            populateThreats();
        }
        populated = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that onCreate registered.
        activity.unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPrepareView() {
        // Closes the whole host activity, not just this fragment.
        activity.finish();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == requestCode) {
            // Both outcomes fall through to the queue step below, so cancelling one app's
            // uninstall does not stop the others; only RESULT_OK sets the activity result to 1.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
            }
            // continue with the next queued app
            if (pendingRemovals.size() > 0) {
                Log.e("AV", "remove " + pendingRemovals.get(0).getAppLabel());
                uninstallThreat(pendingRemovals.get(0));
                // uninstallThreat only starts the activity and returns, so removing the head right
                // after it still takes the in-progress app off the queue before any result
                // arrives.
                pendingRemovals.remove(0);
            }
        }
    }

    public void populateThreats() {
        // Clears old rows so that a rebuild does not duplicate them.
        if (riskContainer != null)
            riskContainer.removeAllViews();

        // The returned value always replaces threats, even when it is null or empty.
        threats = AntivirusApp.getDataManager().getGraywareAppsAtLevel(6);

        if (threats != null && threats.size() > 0) {
            // The non-empty count gets a trailing space and the empty branch writes none, for
            // example "3 " versus "0".
            countText.setText(Integer.toString(threats.size()) + " ");
            for (NewAppInfo app : threats) {
                itemView = inflater
                        .inflate(R.layout.item_na_content, null);
                // Every app starts checked, matching the checkbox set below. Uninstall and ignore
                // therefore act on all listed apps until the user unticks some.
                app.setChecked(true);
                app.getPackageName();
                nameText = (CustomTextView) itemView.findViewById(R.id.item_text);
                nameText.setText(app.getAppLabel());
                detailText = (CustomTextView) itemView.findViewById(R.id.virus_detail);
                // Example: a certificate string "X" with summary lines "a" and "b" gives X, a and
                // b on three lines.
                StringBuilder sb = new StringBuilder();
                // The certificates come first, then each summary line, each followed by a newline. The
                // text therefore ends with a newline whenever either part is present.
                if (app.certificatesToString() != null) {
                    sb.append(app.certificatesToString() + "\n");
                }
                if (app.getSummary() != null) {
                    for (String s : app.getSummary()) {
                        sb.append(s + "\n");
                    }
                }
                detailText.setText(sb.toString());
                sizeText = (CustomTextView) itemView.findViewById(R.id.virus_size);
                sizeText.setText(PackageUtils.formatSize(app.getSize()));
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item_left_layout);
                ImageView icon = (ImageView) itemView
                        .findViewById(R.id.item_icon);
                // The icon is loaded from the installed package. setBackground exists only from
                // Jelly Bean, so older versions use setBackgroundDrawable.
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        icon.setBackgroundDrawable(getActivity().getPackageManager()
                                .getApplicationIcon(app.getPackageName()));
                    } else {
                        icon.setBackground(getActivity().getPackageManager()
                                .getApplicationIcon(app.getPackageName()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is no longer installed, the row shows the padlock image
                    // instead.
                    icon.setImageResource(R.drawable.ic_padlock);
                    e.printStackTrace();
                }
                CheckBox setting = (CheckBox) itemView.findViewById(R.id.bottom_item_set);
                setting.setChecked(true);
                // The checkbox and the row's left area each get their own listener bound to this
                // app.
                setting.setOnClickListener(new SettingToggleListener2(this, app));

                itemLayout.setOnClickListener(new ActionClickListener(this, app));
                riskContainer.addView(itemView);
            }
        } else {
            // threats may be null here; the count then shows 0.
            countText.setText(Integer.toString(threats == null ? 0 : threats.size()));
            contentLayout.setVisibility(View.GONE);
            postEmptyStateUpdate();
            riskContainer.setCallback(new RatingDialogCallback(this));
        }
    }

    void applyAccentColor(Activity activity) {
        // The activity must be an ActivityMain, or this cast throws ClassCastException.
        if (activity != null) {
            ((ActivityMain) activity).setToolbarColor(accentColor);
        }
        // The status bar colour can only be set on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(accentColor);
        }
    }

    private void postEmptyStateUpdate() {
        ProgressRunnable2 progressRunnable = new ProgressRunnable2(this);
        // Even with zero delay, the runnable waits for a later pass of the handler's looper, after
        // populateThreats has returned.
        handler.postDelayed(progressRunnable, 0);
    }

    void uninstallThreat(NewAppInfo app) {
        String packageName = app.getPackageName();
        // Asks the system uninstaller to remove the package. EXTRA_RETURN_RESULT makes it report
        // back through onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, requestCode);
    }

    final void showIgnoreDialog() {
        String body = getString(R.string.ignore_all_dialog_msg_4);
        String title = getString(R.string.double_check);
        ThemedMessageDialog ignoreAllDialog = new ThemedMessageDialog(activity, R.drawable.ic_alert_ignore,
                title, body, R.color.toolbar_black_high);
        // Records the dialog's screen name through AntivirusUtils before the dialog is shown.
        AntivirusUtils.setScreenName(activity, "Dialog_Ignore_NA_Gryware_Confirmation");

        IgnoreDialogClickListener listener = new IgnoreDialogClickListener(this, ignoreAllDialog);
        IgnoreAllClickListener ignoreAllListener = new IgnoreAllClickListener(this, ignoreAllDialog);

        ignoreAllDialog.setButtonVisibilities(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        // The third listener slot takes IgnoreAllClickListener, and the second slot gets null.
        ignoreAllDialog.setListeners(listener, null, ignoreAllListener);

        ignoreAllDialog.setTertiaryText(getString(R.string.yes_ignore_all));
        ignoreAllDialog.setPrimaryText(getString(R.string.cancel));
        ignoreAllDialog.setCancelable(false);
        if (ignoreAllDialog != null) ignoreAllDialog.show();
    }

    /**
     * EventBus calls this on the main thread for each posted PostIgnoredAppsRequest while the
     * fragment is registered. Only requests reporting done are logged.
     */
    public void onEventMainThread(PostIgnoredAppsRequest request) {
        if (request.isDone()) {
            if (request.isSuccess()) {
                Log.d("AV", request.getMessage() + "");
            } else {
                Log.d("AV", request.getMessage() + "");
            }
        }
    }
}
