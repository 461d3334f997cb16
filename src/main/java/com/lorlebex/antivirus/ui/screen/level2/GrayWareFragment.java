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
import android.view.Window;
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
import com.lorlebex.antivirus.task.ignoredapps.IgnoredAppsTaskParams;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Lists apps stored with status 6, each with a checkbox that starts checked. Checked apps can be
 * uninstalled one after another or marked as ignored. A pulse and then a scan animation play over
 * the list.
 */
public class GrayWareFragment extends
        BaseScreenFragment {
    CustomTextView countText;
    CustomTextView summaryText;
    Toolbar toolbar;
    View rootView;
    ScrollView scrollView;
    RiskViewContainer riskContainer;
    LayoutInflater inflater;
    int pendingIndex = 0;
    Handler handler = new Handler();
    RelativeLayout rootLayout;
    CustomTextView appNameText;
    CustomTextView appDescText;
    CustomTextView appSizeText;
    LinearLayout itemContainer;
    View itemView;

    /**
     * Apps still waiting to be uninstalled. The head is removed as its uninstall starts, and
     * onActivityResult starts the next one.
     */
    List<NewAppInfo> pendingUninstalls = new ArrayList<>();
    /**
     * Matches uninstall results to their requests in onActivityResult.
     */
    int requestCode = 1;
    ScreenOffReceiver receiver = null;
    int statusBarColor;
    Activity activity;
    /**
     * Makes refreshAppList run only on the first onResume; later resumes keep the list as it was
     * built.
     */
    boolean initialLoadDone = false;
    LinearLayout emptyLayout;
    List<NewAppInfo> apps;
    CustomTextView uninstallButton;
    CustomTextView ignoreButton;
    RelativeLayout scanLayout;
    ImageView scanImage;
    TranslateAnimation scanAnimation;
    OvershootInterpolator overshootInterpolator;
    AccelerateInterpolator accelerateInterpolator;
    AlphaAnimation pulseAnimation;
    ImageView pulseImage;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.NAGraywareScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        statusBarColor = activity.getResources().getColor(R.color.desaturated_red);
        overshootInterpolator = new OvershootInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        // Registered on the activity here and unregistered in onDestroy; the two calls must stay
        // paired, or the activity leaks the receiver.
        receiver = new ScreenOffReceiver(this);
        IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_gray_ware, container,
                false);
        toolbar = (Toolbar) rootView.findViewById(R.id.risk_toolbar);
        countText = (CustomTextView) rootView.findViewById(R.id.gray_count);
        summaryText = (CustomTextView) rootView.findViewById(R.id.gray_warning_summary);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_body);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.riskscreen_root_layout);
        rootLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_riskscreen));
        applyStatusBarColor(activity);


        emptyLayout = (LinearLayout) rootView.findViewById(R.id.graware_empty);

        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_container);

        scanImage = (ImageView) rootView.findViewById(R.id.text_scanning);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.text_scanning_wrapper);
        pulseImage = (ImageView) rootView.findViewById(R.id.center_circle_placeholder);
        // Alpha goes from 0 to 0.6 over 1 s, then reverses, repeating forever.
        pulseAnimation = new AlphaAnimation(0.0f, 0.6f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setFillAfter(true);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        // X stays fixed; Y runs from 1.5 to -0.5 of the image's own height. For a 100 px image
        // that is +150 px to -50 px, every 2 s, restarting.
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, -0.5f);
        scanAnimation.setInterpolator(accelerateInterpolator);
        scanAnimation.setDuration(2000);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.RESTART);

        pulseImage.setVisibility(View.VISIBLE);
        pulseImage.startAnimation(pulseAnimation);
        // Attached after startAnimation. This still works because the start callback fires when
        // the first frame is drawn, not when startAnimation is called.
        pulseAnimation.setAnimationListener(new FadeInAnimationListener(this));
        scanAnimation.setAnimationListener(new FadeOutAnimationListener(this));

        uninstallButton = (CustomTextView) rootView.findViewById(R.id.gray_uninstall_button);
        // Button labels are upper-cased with the device's default locale.
        uninstallButton.setText((getString(R.string.graywarescreen_button_uninstall)).toUpperCase(Locale.getDefault()));
        uninstallButton.setOnClickListener(new UninstallClickListener4(this));
        ignoreButton = (CustomTextView) rootView.findViewById(R.id.gray_ignore_button);
        ignoreButton.setText((getString(R.string.riskscreen_button_ignore)).toUpperCase(Locale.getDefault()));
        ignoreButton.setOnClickListener(new IgnoreGraywareClickListener(this));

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
        EventBus.getDefault().register(this);
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Only the first resume loads the list; later loads come from refreshAppList calls
        // elsewhere.
        if (!initialLoadDone) {
            refreshAppList();
        }
        initialLoadDone = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    protected void finishScreen() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK. Whatever the outcome, the next
            // queued uninstall is started below.
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d("AV", "virus result : uninstall failure");
            } else if (resultCode == Activity.RESULT_OK) {
                Log.d("AV", "virus result : uninstall ok");
                ((ActivityMain) getActivity()).setResultData(1);
            }
            // uninstall the next queued app
            if (pendingUninstalls.size() > 0) {
                Log.e("AV", "remove " + pendingUninstalls.get(0).getAppName());
                // uninstallApp only reads the info, so removing the head afterwards is equivalent
                // to removing it first.
                uninstallApp(pendingUninstalls.get(0));
                pendingUninstalls.remove(0);
            }

        }
    }

    /**
     * Rebuilds the list from the data store. Every app is marked flagged again, so earlier
     * unchecks are reset on each refresh.
     */
    public void refreshAppList() {
        if (riskContainer != null)
            riskContainer.removeAllViews();
        apps = AntivirusApp.getDataStore().getAppsByStatus(6);
        if (apps != null && apps.size() > 0) {
            int size = apps.size();
            // The count is shown with a trailing space; for example, 3 apps gives "3 ".
            countText.setText("" + Integer.toString(size) + " ");
            for (final NewAppInfo info : apps) {
                itemView = inflater.inflate(R.layout.card_gray_item, null);
                info.setFlagged(true);
                info.getPackageName();
                appNameText = (CustomTextView) itemView.findViewById(R.id.text_risk_title);
                appNameText.setText(info.getAppName());
                appDescText = (CustomTextView) itemView.findViewById(R.id.text_app_desc);
                // The description and then each virus info are written one per line. For example,
                // "A" with infos "x" and "y" gives "A\nx\ny\n".
                StringBuilder desc = new StringBuilder();
                if (info.getDescription() != null) {
                    desc.append(info.getDescription() + "\n");
                }
                if (info.getVirusInfos() != null) {
                    String[] virusInfos = info.getVirusInfos();
                    for (String virusInfo : virusInfos) {
                        desc.append(virusInfo + "\n");
                    }
                }
                appDescText.setText(desc.toString());
                appSizeText = (CustomTextView) itemView.findViewById(R.id.text_app_size);
                appSizeText.setText(PackageUtils.formatSize(info
                        .getAppSize()));
                itemContainer = (LinearLayout) itemView.findViewById(R.id.gray_item_container);
                ImageView imageView = (ImageView) itemView.findViewById(R.id
                        .image_risk_action_icon);
                try {
                    // View.setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setBackgroundDrawable(getActivity().getPackageManager().getApplicationIcon(info.getPackageName()));
                    } else {
                        imageView.setBackground(getActivity().getPackageManager().getApplicationIcon(info.getPackageName()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Thrown when the package is no longer installed. The placeholder is then set
                    // as the image, not as the background.
                    imageView.setImageResource(R.drawable.img_android_help);
                    e.printStackTrace();
                }
                CheckBox appCheckBox = (CheckBox) itemView.findViewById(R.id.app_list_checkBox);
                appCheckBox.setChecked(true);
                appCheckBox.setOnClickListener(new AppInfoCheckChangeListener(this, info));
                itemContainer.setOnClickListener(new AppInfoActionListener(this, info));
                riskContainer.addView(itemView);
            }
        } else {
            // Empty case: the count is shown, emptyLayout is hidden, ProgressBarRunnable is
            // posted, and feedback cards fill the container.
            countText.setText(Integer.toString(apps.size()));
            emptyLayout.setVisibility(View.GONE);
            scheduleRefresh();
            riskContainer.showEmptyState(new FeedbackCardsBuilder(this));
        }
    }

    void applyStatusBarColor(Activity activity) {
        if (activity != null) {
            ActivityMain mainActivity = (ActivityMain) activity;
            mainActivity.setToolbarColor(statusBarColor);
        }
        // Window.setStatusBarColor exists only from Lollipop on; older devices only get the
        // toolbar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(statusBarColor);
        }
    }

    private void scheduleRefresh() {
        Runnable refreshRunnable = new ProgressBarRunnable(this);
        // A delay of 0 still defers the runnable until the current main-thread work returns.
        handler.postDelayed(refreshRunnable, 0);
    }

    void uninstallApp(NewAppInfo info) {
        String pn = info.getPackageName();
        Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        intent.setData(Uri.parse("package:" + pn));
        // EXTRA_RETURN_RESULT makes the uninstaller report back to onActivityResult with
        // requestCode, and that result drives the queue.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, requestCode);
    }

    final void showIgnoreDialog() {
        String message = getString(R.string.dialog_new_app_ignore_note);
        String primaryText = getString(R.string.dialog_no);
        ThemedMessageDialog confirmDialog = new ThemedMessageDialog(activity,
                R.drawable.img_riskscreen_dialog_graywarenoapplied, primaryText,
                message, R.color.desaturated_red);
        AntivirusUtils.setScreenName(activity, "Dialog_Ignore_NA_Gryware_Confirmation");
        ConfirmIgnoreClickListener rightListener = new ConfirmIgnoreClickListener(this, confirmDialog);
        IgnoreConfirmListener2 ignoreListener = new IgnoreConfirmListener2(this, confirmDialog);
        confirmDialog.setButtonVisibilities(4, 0, 0);
        // ignoreListener carries out the ignore. The dialog is not cancelable, so one of its
        // buttons has to close it.
        confirmDialog.setListeners(rightListener, null, ignoreListener);
        confirmDialog.setPrimaryText(getString(R.string.gray_ware_ignore_dialog_button));
        confirmDialog.setTertiaryText(getString(R.string.dialog_yes));
        confirmDialog.setCancelable(false);
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    public void onEventMainThread(IgnoredAppsTaskParams params) {
        // Results of the ignore task are only logged, whether it succeeds or fails.
        if (params.isDone()) {
            if (params.isSuccess()) {
                Log.d("AV", "" + params.getMessage());
            } else {
                Log.d("AV", "" + params.getMessage());
            }
        }
    }
}
