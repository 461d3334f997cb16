/*
 * Drives the payment-protection screen. When the data store reports payment apps at risk, it lists
 * them with a safe, dangerous or ignored status; otherwise it shows a catalog of supported payment
 * apps, three per row, each marked installed or not. Tapping a risk row hands control to
 * RiskAppClickListener, which fills the detail container and calls slideOutOthers. The ignore and
 * undo listeners then call slideBackIn and refreshLists to rebuild the screen. Selection state
 * lives in hasSelection, selectedIndex and selectedIsRisky, which those listeners read and reset.
 * Lists are rebuilt on the first resume, on a resume with pendingRefresh set, and after ignore or
 * undo; on each pause the risky payment count is stored as a Payment risk, or that risk is deleted
 * when the count is zero.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.AppConstants;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.b.a.BaseEvent;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentScreenFragment extends BaseScreenFragment {

	CustomTextView countText;
	CustomTextView paymentCountText;
	/**
	 * Holds either the app rows or the catalog rows; a row's child index is the selectedIndex
	 * passed to the slide animations.
	 */
	RiskViewContainer riskListContainer;
	/**
	 * Holds the detail lines of the tapped app; it slides along with the selection and is emptied
	 * on every rebuild.
	 */
	RiskViewContainer actionListContainer;
	/**
	 * Apps from getPaymentRiskApps(1) that are shown as rows; the button listeners save this list
	 * after changing one of its elements.
	 */
	List<NewAppInfo> appInfoList;
	/**
	 * Apps from getRiskyPaymentApps, re-read on each use; its size drives the count text, the
	 * background color and the stored Payment risk.
	 */
	List<NewAppInfo> paymentRiskList;
	TextView appNameText;
	TextView statusText;
	ImageView headerImage;
	LayoutInflater inflater;

	Activity activity;

	View rootView;
	LinearLayout bottomBar;
	CustomTextView ignoreButton;
	CustomTextView uninstallButton;

	TranslateAnimation gearSlideAnim;
	TranslateAnimation bannerSlideAnim;

	TranslateAnimation listSlideAnim;
	TranslateAnimation selectedExitAnim;
	TranslateAnimation ignoredListAnim;

	TranslateAnimation bottomBarAnim;

	TranslateAnimation cloudLeftAnim;
	TranslateAnimation cloudRightAnim;
	TranslateAnimation cloudFarAnim;
	RotateAnimation spinAnim;
	LinearInterpolator interpolator;

	RelativeLayout backgroundLayout;
	ScrollView scrollView;

	int safeColor;
	int riskColor;

	ImageView rotatingImage;
	ImageView cloudLeftImage;
	ImageView cloudMidImage;
	ImageView cloudRightImage;

	/**
	 * True while one row is raised and the others are slid out; every path that calls slideBackIn
	 * clears it right after.
	 */
	public boolean hasSelection = false;
	/**
	 * Set when the selected app has flagged activities; it decides whether the bottom bar moves in
	 * and out.
	 */
	public boolean selectedIsRisky = false;
	/**
	 * Child index of the tapped row, set by RiskAppClickListener; it is -1 when the view was not
	 * found in the row container.
	 */
	int selectedIndex;
	View selectedView;

	/**
	 * Request code that onActivityResult matches to recognise the uninstall result.
	 */
	int uninstallRequestCode = 1;
	int initialState = 0;
	List<String> detailList = new ArrayList<String>();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	RefreshReceiver2 packageRemovedReceiver = null;
	/**
	 * False until the first onResume has rebuilt the lists; later resumes skip that rebuild.
	 */
	boolean resumeHandled = false;
	/**
	 * When this is true at resume, refreshIfNeeded rebuilds the lists once and then clears it.
	 */
	boolean pendingRefresh = false;
	LinearLayout statusBackground;

	@Override
	public String getFragmentTag() {
		return FragFactory.AVFragment.PaymentScreen.fragmentTag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity == null) {
			activity = getActivity();
		}

		// Both colors are resolved once here and reused for the toolbar, the status bar, the
		// background and the row status text.
		safeColor = getActivity().getResources().getColor(R.color.green_dark_header);
		riskColor = getActivity().getResources().getColor(R.color.orange_color);

		interpolator = new LinearInterpolator();

		IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
		packageRemovedReceiver = new RefreshReceiver2(this);
		// The receiver stays registered for the whole life of the fragment, until onDestroy, not
		// only while the screen is visible.
		activity.registerReceiver(packageRemovedReceiver, filter);
		if (AntivirusUtils.checkOverlayPermission()) {
		}
		// The dialog is shown on each creation while the named boolean preference is false; the
		// same key is passed to the dialog helper.
		if (AntivirusUtils.isMiuiDevice() && !AppDataHelper.getBooleanPref("MIUI_DISPLAY_POPUP_PERMISSION", false)) {
			AntivirusUtils.showMiuiPermissionDialog(activity, "MIUI_DISPLAY_POPUP_PERMISSION");
		}
		
		if (AntivirusUtils.isHuaweiSystemManagerInstalled() && !AppDataHelper.getBooleanPref("HUAWEI_DISPLAY_POPUP_PERMISSION", false)) {
			AntivirusUtils.showMiuiPermissionDialog(activity, "HUAWEI_DISPLAY_POPUP_PERMISSION");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		rootView = inflater.inflate(R.layout.fragment_level2_payment, container, false);

		countText = (CustomTextView) rootView.findViewById(R.id.toolbar_lv2_risky_items_count);
		paymentCountText = (CustomTextView) rootView.findViewById(R.id.layout_level2_devices_header_count_text_left);
		headerImage = (ImageView) rootView.findViewById(R.id.level2_payment_header_image);
		rotatingImage = (ImageView) rootView.findViewById(R.id.level2_payment_rotation_image);
		cloudLeftImage = (ImageView) rootView.findViewById(R.id.level2_payment_cloud_left);
		cloudMidImage = (ImageView) rootView.findViewById(R.id.level2_payment_cloud_mid);
		cloudRightImage = (ImageView) rootView.findViewById(R.id.level2_payment_cloud_right);

		// Spins about its own center, one full turn every 150 seconds, forever; RESTART begins
		// each turn again from 0 degrees.
		spinAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnim.setInterpolator(interpolator);
		spinAnim.setDuration(150000);
		spinAnim.setRepeatMode(Animation.RESTART);
		spinAnim.setRepeatCount(Animation.INFINITE);

		gearSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		gearSlideAnim.setDuration(2000);
		gearSlideAnim.setFillAfter(true);

		rotatingImage.startAnimation(spinAnim);

		bannerSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		bannerSlideAnim.setDuration(2000);
		bannerSlideAnim.setFillAfter(true);

	    // Starts one own width to the left of its place and drifts to 1.05 parent widths to the
	    // right, so the image crosses the screen and leaves it every 17 seconds; Y stays at 0.
	    cloudLeftAnim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_PARENT, 1.05f,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
	    cloudLeftAnim.setInterpolator(interpolator);
	    cloudLeftAnim.setDuration(17000);
	    cloudLeftAnim.setRepeatMode(Animation.RESTART);
	    cloudLeftAnim.setRepeatCount(Animation.INFINITE);
	    cloudLeftImage.startAnimation(cloudLeftAnim);
		
	    // Takes the opposite path, from 1.05 parent widths right to one own width left, every 10
	    // seconds, and is applied to the middle cloud image.
	    cloudRightAnim=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.05f, Animation.RELATIVE_TO_SELF, -1f,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
	    cloudRightAnim.setInterpolator(interpolator);
	    cloudRightAnim.setDuration(10000);
	    cloudRightAnim.setRepeatMode(Animation.RESTART);
	    cloudRightAnim.setRepeatCount(Animation.INFINITE);
	    cloudMidImage.startAnimation(cloudRightAnim);

	    // Follows the same right-to-left path more slowly, at 50 seconds per pass, with a 3-second
	    // start offset.
	    cloudFarAnim=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.05f, Animation.RELATIVE_TO_SELF, -1f,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
	    cloudFarAnim.setInterpolator(interpolator);
	    cloudFarAnim.setDuration(50000);
	    cloudFarAnim.setStartOffset(3000);
	    cloudFarAnim.setRepeatMode(Animation.RESTART);
	    cloudFarAnim.setRepeatCount(Animation.INFINITE);
	    cloudRightImage.startAnimation(cloudFarAnim);
	    
	    scrollView = (ScrollView) rootView.findViewById(R.id.level2_scroll);
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.level2_layout_background);
		// Starts with the risk color; refreshLists switches to the safe color once no risky
		// payment apps remain.
		applyBackgroundColor(riskColor);

		riskListContainer = (RiskViewContainer) rootView.findViewById(R.id.payment_risk_list_container);
		actionListContainer = (RiskViewContainer) rootView.findViewById(R.id.payment_action_list_container);

		// Kept for refreshLists and RiskAppClickListener, which inflate rows after this method has
		// returned.
		this.inflater = inflater;

		((ActivityMain) getActivity()).setToolbarColor(safeColor);

		bottomBar = (LinearLayout) rootView.findViewById(R.id.layout_level1_bottom_bar);
		ignoreButton = (CustomTextView) rootView.findViewById(R.id.ignore_button);
		// The ignore label set here is replaced by RiskAppClickListener, which swaps in the undo
		// label for apps already ignored.
		ignoreButton.setText(getString(R.string.level1_button_ignore).toUpperCase(Locale.getDefault()));
		uninstallButton = (CustomTextView) rootView.findViewById(R.id.uninstall_button);
		uninstallButton.setText(getString(R.string.level2_button_uninstall).toUpperCase(Locale.getDefault()));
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
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(packageRemovedReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart and onStop bound the EventBus registration, so events reach onEventMainThread
		// only while the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		Log.d("###", "onResume = "+resumeHandled);
		// Runs only on the first resume of this instance: it empties both containers, undoes any
		// raised selection and rebuilds the rows.
		if (!resumeHandled) {
			if (riskListContainer != null) {
				riskListContainer.removeAllViews();
			}
			if (actionListContainer != null) {
				actionListContainer.removeAllViews();
			}
	
			if (hasSelection) {
				slideBackIn(selectedIndex, selectedIsRisky);
				hasSelection = false;
			}
			refreshLists();
		}

		resumeHandled = true;

		// Passes the field's current value; refreshIfNeeded clears the field after it rebuilds.
		refreshIfNeeded(pendingRefresh);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	    // Store the current payment risk count
	    paymentRiskList = AntivirusApp.getDataStore().getRiskyPaymentApps();
	    // For example, three risky apps store Risk(Payment, "3"); an empty or null list deletes
	    // the Payment risk instead.
	    if (paymentRiskList!=null && paymentRiskList.size()>0){
	        Risk paymentRisk= new Risk(RiskType.Payment, String.valueOf(paymentRiskList.size()));
	        AntivirusApp.getDataStore().insertRisk(paymentRisk);
	    }else{
	        AntivirusApp.getDataStore().deleteRisk(RiskType.Payment);
	    }
	}
	
	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onBackPressed() {
		paymentRiskList = AntivirusApp.getDataStore().getRiskyPaymentApps();
		// Back first collapses an open selection and recolors the screen by the remaining risky
		// count; only with nothing selected does it leave the screen.
		if (hasSelection) {
			slideBackIn(selectedIndex, selectedIsRisky);
			if (paymentRiskList.size() == 0) {
				applyBackgroundColor(safeColor);
			} else {
				applyBackgroundColor(riskColor);
			}
			hasSelection = false;
		} else {
			if (activity != null) {
				activity.finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * EventBus 2 finds handlers by the onEvent name prefix and throws on register when a class has
	 * none, so this method keeps the register call in onStart valid.
	 */
	public void onEventMainThread(BaseEvent event) {
	}

	public void refreshLists() {

		// Two data-store queries feed this method: getRiskyPaymentApps sets the header count and
		// screen color, while getPaymentRiskApps(1) supplies the rows.
		paymentRiskList = AntivirusApp.getDataStore().getRiskyPaymentApps();
		paymentCountText.setText(paymentRiskList.size() + " ");
		if (paymentRiskList.size() == 0) {
			applySafeState();
		} else {
			applyBackgroundColor(riskColor);
		}

		// Rows are built fresh, so no row is raised afterward; callers that had a raised row call
		// slideBackIn before this.
		hasSelection = false;

		if (riskListContainer != null) {
			riskListContainer.removeAllViews();
		}

		appInfoList = AntivirusApp.getDataStore().getPaymentRiskApps(1);
		if (appInfoList != null && appInfoList.size() > 0) {
			countText.setText(" (" + appInfoList.size() + ")");
			for (NewAppInfo appinfo : appInfoList) {
				View riskRow = inflater.inflate(R.layout.item_payment_risk, null);

				appNameText = (TextView) riskRow.findViewById(R.id.list_app_name);
				appNameText.setText(appinfo.getPath());

				statusText = (TextView) riskRow.findViewById(R.id.safe_status_text);
				statusBackground = (LinearLayout) riskRow.findViewById(R.id.safe_status_background);
				// An app with any flagged activities shows Ignored or Dangerous in the risk color,
				// chosen by its hidden flag; an app with none shows Safe in the safe color.
				if (appinfo.getActivities().length != 0) {
					if (appinfo.isHidden()) { // Ignored
						statusText.setText(getString(R.string.level1_list_item_ignored));
					} else {
						statusText.setText(getString(R.string.dangerous_title));
					}
					statusBackground.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.detail_item_safe_status_background));
					statusText.setTextColor(riskColor);
				} else {
					statusBackground.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.detail_item_safe_status_background_green));
					statusText.setText(getString(R.string.safe_no_upper));
					statusText.setTextColor(safeColor);
				}

				ImageView imageView = (ImageView) riskRow.findViewById(R.id.arrow_image);

				// setBackground exists only from API 16, so older versions use
				// setBackgroundDrawable; if the package is not found, a fallback icon is set as
				// the image instead.
				try {
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						imageView.setBackgroundDrawable(getActivity().getPackageManager().getApplicationIcon(appinfo.getPackageName()));
					} else {
						imageView.setBackground(getActivity().getPackageManager().getApplicationIcon(appinfo.getPackageName()));
					}
				} catch (PackageManager.NameNotFoundException e) {
					imageView.setImageResource(R.drawable.availableapps);
					e.printStackTrace();
				}

				// Each row's listener captures this fragment and that row's app, so a later
				// rebuild gives the new rows new listeners.
				riskRow.setOnClickListener(new RiskAppClickListener(PaymentScreenFragment.this, appinfo));

				riskListContainer.addView(riskRow);

			}
		} else {// else display all payment apps
			Log.d("###", "appInfoList.size()==" + (appInfoList == null ? 0 : appInfoList.size()));
			// With no app rows to show, any stored Payment risk is removed before the catalog is
			// built.
			AntivirusApp.getDataStore().deleteRisk(RiskType.Payment);

			
			String[] paymentAppNames = activity.getResources().getStringArray(R.array.supported_payment_app);
			String[] paymentAppDescriptions = activity.getResources().getStringArray(R.array.supported_payment_app_description);
			// Integer division gives three catalog apps per row: 9 packages make 3 rows, and a
			// remainder of 1 or 2 packages gets no row.
			int PAYMENT_COUNT = AppConstants.paymentAppPackages.length / 3;
			((TextView) rootView.findViewById(R.id.risk_level2_payment_header_text)).setText(activity.getResources().getString(R.string.payment_risk_item_header));
			// This count is of packages, not rows: 9 packages show "(9)".
			countText.setText(" (" + AppConstants.paymentAppPackages.length + ")");

				// Item k of row i reads index i*3+k in the icon, name, description, version and
				// package arrays, so each of them must hold at least 3*PAYMENT_COUNT entries.
				for (int i = 0; i < PAYMENT_COUNT; i++) {

				View paymentRow = inflater.inflate(R.layout.item_payment_protection_three, null);

				ImageView appImage1 = (ImageView) paymentRow.findViewById(R.id.list_app_icon_1);
				ImageView coachBadge1 = (ImageView) paymentRow.findViewById(R.id.list_coach_badge_1);
				TextView appNameText1 = (TextView) paymentRow.findViewById(R.id.list_app_name_1);
				TextView appDescription = (TextView) paymentRow.findViewById(R.id.list_app_description_1);

				TextView appNameTextBg1 = (TextView) paymentRow.findViewById(R.id.list_app_name_text_bg_1);

				appImage1.setImageResource(AppConstants.iconResIds[i * 3 + 0]);
				appNameText1.setText(paymentAppNames[i * 3 + 0]);
				appDescription.setText(paymentAppDescriptions[i * 3 + 0]);

				ImageView appImage2 = (ImageView) paymentRow.findViewById(R.id.list_app_icon_2);
				ImageView coachBadge2 = (ImageView) paymentRow.findViewById(R.id.list_coach_badge_2);
				TextView appNameText2 = (TextView) paymentRow.findViewById(R.id.list_app_name_2);
				TextView appDescription2 = (TextView) paymentRow.findViewById(R.id.list_app_description_2);

				TextView appNameTextBg2 = (TextView) paymentRow.findViewById(R.id.list_app_name_text_bg_2);

				appImage2.setImageResource(AppConstants.iconResIds[i * 3 + 1]);
				appNameText2.setText(paymentAppNames[i * 3 + 1]);
				appDescription2.setText(paymentAppDescriptions[i * 3 + 1]);

				ImageView appImage3 = (ImageView) paymentRow.findViewById(R.id.list_app_icon_3);
				ImageView coachBadge3 = (ImageView) paymentRow.findViewById(R.id.list_coach_badge_3);
				TextView appNameText3 = (TextView) paymentRow.findViewById(R.id.list_app_name_3);
				TextView appDescription3 = (TextView) paymentRow.findViewById(R.id.list_app_description_3);

				TextView appNameTextBg3 = (TextView) paymentRow.findViewById(R.id.list_app_name_text_bg_3);

				appImage3.setImageResource(AppConstants.iconResIds[i * 3 + 2]);
				appNameText3.setText(paymentAppNames[i * 3 + 2]);
				appDescription3.setText(paymentAppDescriptions[i * 3 + 2]);

				// The badge is picked by the version value: 4.0 or lower gives all_version, below
				// 4.5 gives above_ice, above 4.5 gives above_lollipop, and exactly 4.5 falls
				// through to jelly; for example, 4.4 gives above_ice.
				if(AppConstants.androidVersions[i * 3 + 0] <= 4.0){
					coachBadge1.setImageResource(R.drawable.ic_action_icon_badge_all_version);
				} else if(AppConstants.androidVersions[i * 3 + 0] < 4.5){
					coachBadge1.setImageResource(R.drawable.ic_action_icon_badge_above_ice);
				} else if(AppConstants.androidVersions[i * 3 + 0] > 4.5){
					coachBadge1.setImageResource(R.drawable.ic_action_icon_badge_above_lollipop);
				} else {
					coachBadge1.setImageResource(R.drawable.ic_action_icon_badge_jelly);
				}
				
				if(AppConstants.androidVersions[i * 3 + 1] <= 4.0){
					coachBadge2.setImageResource(R.drawable.ic_action_icon_badge_all_version);
				} else if(AppConstants.androidVersions[i * 3 + 1] < 4.5){
					coachBadge2.setImageResource(R.drawable.ic_action_icon_badge_above_ice);
				} else if(AppConstants.androidVersions[i * 3 + 1] > 4.5){
					coachBadge2.setImageResource(R.drawable.ic_action_icon_badge_above_lollipop);
				} else {
					coachBadge2.setImageResource(R.drawable.ic_action_icon_badge_jelly);
				}
				
				if(AppConstants.androidVersions[i * 3 + 2] <= 4.0){
					coachBadge3.setImageResource(R.drawable.ic_action_icon_badge_all_version);
				} else if(AppConstants.androidVersions[i * 3 + 2] < 4.5){
					coachBadge3.setImageResource(R.drawable.ic_action_icon_badge_above_ice);
				} else if(AppConstants.androidVersions[i * 3 + 2] > 4.5){
					coachBadge3.setImageResource(R.drawable.ic_action_icon_badge_above_lollipop);
				} else {
					coachBadge3.setImageResource(R.drawable.ic_action_icon_badge_jelly);
				}
				
				
				appImage3.setImageResource(AppConstants.iconResIds[i * 3 + 2]);
				appNameText3.setText(paymentAppNames[i * 3 + 2]);
				appDescription3.setText(paymentAppDescriptions[i * 3 + 2]);

				LinearLayout item1 = (LinearLayout) paymentRow.findViewById(R.id.payment_item_1);
				// Three listener classes, one per cell position, each receive the row index i.
				item1.setOnClickListener(new MarketLinkFirstListener(this, i));
				LinearLayout item2 = (LinearLayout) paymentRow.findViewById(R.id.payment_item_2);
				item2.setOnClickListener(new MarketLinkSecondListener(this, i));
				LinearLayout item3 = (LinearLayout) paymentRow.findViewById(R.id.payment_item_3);
				item3.setOnClickListener(new MarketLinkThirdListener(this, i));

				// For an installed package, the cell's label text is cleared and an installed
				// marker is drawn at its right.
				if(AntivirusUtils.isPackageInstalled(AppConstants.paymentAppPackages[i*3 +0], activity)){
					appNameTextBg1.setText("");
					appNameTextBg1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_installed_app, 0);
				}
				if(AntivirusUtils.isPackageInstalled(AppConstants.paymentAppPackages[i*3 +1], activity)){
					appNameTextBg2.setText("");
					appNameTextBg2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_installed_app, 0);
				}
				if(AntivirusUtils.isPackageInstalled(AppConstants.paymentAppPackages[i*3 +2], activity)){
					appNameTextBg3.setText("");
					appNameTextBg3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_installed_app, 0);
				}
				riskListContainer.addView(paymentRow);

			}
		}
	}

	/**
	 * Marks a selection and slides every other row one own width to the left over one second,
	 * holding it there. It also moves the chosen row up by index row heights, so it lands in the
	 * top slot when the rows share its height.
	 */
	public void slideOutOthers(int index, boolean isRisky) {

		int count = riskListContainer.getChildCount();

		hasSelection = true;

		listSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		listSlideAnim.setInterpolator(new AnticipateOvershootInterpolator());
		listSlideAnim.setDuration(1000);
		listSlideAnim.setFillAfter(true);

		for (int i = 0; i < count; i++) {
			if (i == index) {
				selectedView = riskListContainer.getChildAt(i);
				selectedExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f * i);
				selectedExitAnim.setDuration(500);
				selectedExitAnim.setFillAfter(true);
				selectedExitAnim.setStartOffset(500);
				selectedView.startAnimation(selectedExitAnim);
				// Clicks on every row stay off until slideBackIn turns them back on.
				selectedView.setClickable(false);
			} else {
				selectedView = riskListContainer.getChildAt(i);
				selectedView.startAnimation(listSlideAnim);
				selectedView.setClickable(false);
			}

			if (selectedView == null) {
				Log.d("AV", "~~~viewInBodyView0==null");
			}

			// The detail container slides up from 1000 px below to -(count-1)*103*density px; for
			// example, 3 rows at density 2 end at -412 px. The animation is rebuilt and restarted
			// on every pass of the loop, and only the last start stays in effect.
			ignoredListAnim = new TranslateAnimation(0.0f, 0.0f, 1000f, -1.0f * ((count - 1) * 103) * getResources().getDisplayMetrics().density);
			ignoredListAnim.setDuration(500);
			ignoredListAnim.setFillAfter(true);
			ignoredListAnim.setStartOffset(500);
			actionListContainer.startAnimation(ignoredListAnim);
		}

		// Only a risky selection brings in the bottom bar: it becomes visible, its buttons become
		// clickable, and it rises one own height after a 1-second delay, once the rows have moved.
		if (isRisky) {
			bottomBar.setVisibility(View.VISIBLE);

			ignoreButton.setClickable(true);
			uninstallButton.setClickable(true);

			bottomBarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			bottomBarAnim.setDuration(100);
			bottomBarAnim.setFillAfter(true);
			bottomBarAnim.setStartOffset(1000);
			bottomBar.startAnimation(bottomBarAnim);
		}
	}

	/**
	 * Reverses slideOutOthers: it lowers the bottom bar for a risky selection, brings the other
	 * rows back from the left after 250 ms, returns the chosen row from index heights above, and
	 * turns clicks back on. It leaves hasSelection true, and every caller in these files resets it
	 * to false right after.
	 */
	public void slideBackIn(int index, boolean isRisky) {

		if (isRisky) {
			ignoreButton.setClickable(false);
			uninstallButton.setClickable(false);

			bottomBarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			bottomBarAnim.setDuration(100);
			bottomBarAnim.setFillAfter(true);
			bottomBar.startAnimation(bottomBarAnim);
		}

		// When the containers have just been emptied, this count is 0 and only the bottom-bar step
		// above has any effect.
		int count = riskListContainer.getChildCount();

		hasSelection = true;

		listSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		listSlideAnim.setInterpolator(new AnticipateOvershootInterpolator());
		listSlideAnim.setDuration(1000);
		listSlideAnim.setFillAfter(true);
		listSlideAnim.setStartOffset(250);

		for (int i = 0; i < count; i++) {
			if (i == index) {
				selectedView = riskListContainer.getChildAt(i);
				selectedExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f * i, Animation.RELATIVE_TO_SELF, 0.0f);
				selectedExitAnim.setDuration(500);
				selectedExitAnim.setFillAfter(true);
				selectedView.startAnimation(selectedExitAnim);
				selectedView.setClickable(true);
			} else {
				selectedView = riskListContainer.getChildAt(i);
				selectedView.startAnimation(listSlideAnim);
				selectedView.setClickable(true);
			}

			if (selectedView == null) {
				Log.d("AV", "~~~viewInBodyView0==null");
			}

			// Takes the reverse of the slide-out path, from -(count-1)*103*density px to 1000 px,
			// with no start offset.
			ignoredListAnim = new TranslateAnimation(0.0f, 0.0f, -1.0f * ((count - 1) * 103) * getResources().getDisplayMetrics().density, 1000f);
			ignoredListAnim.setDuration(500);
			ignoredListAnim.setFillAfter(true);
			actionListContainer.startAnimation(ignoredListAnim);
		}
	}

	// uninstall
	void uninstallApp(NewAppInfo appinfo) {
		// EXTRA_RETURN_RESULT asks the installer to report back, so onActivityResult receives
		// RESULT_OK or RESULT_CANCELED under uninstallRequestCode.
		String packageName = appinfo.getPackageName();
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.setData(Uri.parse("package:" + packageName));
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		startActivityForResult(intent, uninstallRequestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A completed uninstall sets result data 1 on the activity; a cancel is only logged.
		if (requestCode == uninstallRequestCode) {
			if (resultCode == Activity.RESULT_CANCELED) {
				Log.d("AV", "payment result : uninstall failure");
			} else if (resultCode == Activity.RESULT_OK) {
				Log.d("AV", "payment result : uninstall ok");
				((ActivityMain) getActivity()).setResultData(1);
			}
		}
		
		// Request code 100 is handled apart from the uninstall code: it re-runs the overlay
		// permission check and also sets result data 1.
		if (requestCode == 100){
			AntivirusUtils.checkOverlayPermission();
			((ActivityMain) getActivity()).setResultData(1);
		}
	}

	/**
	 * Keeps the screen background, the toolbar and, from API 21 where setStatusBarColor exists,
	 * the status bar in one color.
	 */
	void applyBackgroundColor(int color) {
		backgroundLayout.setBackgroundColor(color);
		((ActivityMain) getActivity()).setToolbarColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}

	/**
	 * Ends by calling applyBackgroundColor, so on API 21 and later the status bar also takes the
	 * safe color.
	 */
	private void applySafeState() {
		backgroundLayout.setBackgroundColor(safeColor);

		((ActivityMain) getActivity()).setToolbarColor(safeColor);

		applyBackgroundColor(safeColor);
	}

	/**
	 * The parameter shadows the field; the rebuild runs only when it is true, and
	 * this.pendingRefresh is then cleared so later resumes skip it.
	 */
	private void refreshIfNeeded(boolean pendingRefresh) {
		if (pendingRefresh) {

			if (riskListContainer != null) {
				riskListContainer.removeAllViews();
			}

			if (actionListContainer != null) {
				actionListContainer.removeAllViews();
			}

			if (hasSelection) {
				slideBackIn(selectedIndex, selectedIsRisky);
				hasSelection = false;
			}
			refreshLists();

			this.pendingRefresh = false;
		}
	}
}
