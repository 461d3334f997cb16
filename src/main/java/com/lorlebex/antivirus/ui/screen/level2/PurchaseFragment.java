/*
 * Shows the premium upgrade screen, fetches subscription prices from the billing service and
 * records a purchase when the purchase flow returns. onCreate binds the service, and
 * BillingServiceConnection then fills billingService and calls querySkuDetails. onCreateView hides
 * the animated sections and registers scroll and layout listeners that call revealVisibleSections.
 * That method fades each section in once it is visible and only then fills prices and the feature
 * table. Per-section flags keep each reveal to a single run, and the listener classes reach back
 * into this fragment's fields to chain further animations; onDestroy undoes the binding and the
 * helper setup.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.a.BillingHelper;
import com.lorlebex.antivirus.data.RiskItem;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseFragment extends ToolbarFragment {
	/**
	 * Static, so it is shared by every instance; onAttach sets it before onCreate uses it for
	 * bindService, and onCreateView sets it again.
	 */
	public static Activity activity = null;

	LinearLayout creditLayout;
	LinearLayout premiumLayout;
	LinearLayout freeLayout;
	LinearLayout extraLayout;

	LinearLayout riskListLayout;
	LinearLayout upgradeLayout;
	/**
	 * Reveal-once flags: each is set when its section first animates, so later scroll or layout
	 * callbacks do not restart the animation or rebuild content.
	 */
	boolean headerAnimated;
	boolean bannerAnimated;
	boolean priceAnimated;
	boolean creditAnimated;
	boolean riskListShown;
	RiskViewContainer riskContainer;
	LayoutInflater inflater;
	List<RiskItem> riskItems;
	View riskItemView;
	RadioGroup planGroup;
	RadioButton monthlyRadio;
	RadioButton yearlyRadio;
	TextView discountText;
	BillingHelper billingHelper;
	ServiceConnection serviceConnection;
	View rootView;

	/**
	 * Read from resources in onCreateView and handed to ActivityMain as the toolbar color.
	 */
	int accentColor;

	Button upgradeButton;
	String monthlyPrice;
	String yearlyPrice;
	ScrollView scrollView;

	RelativeLayout headerLayout;
	RelativeLayout bannerLayout;
	RelativeLayout priceLayout;
	RelativeLayout creditLayoutFour;


	ImageView scanIcon;
	ImageView virusIcon;
	ImageView lockIcon;
	ImageView checkIcon;
	ImageView badgeIcon;
	ImageView starIconOne;
	ImageView starIconTwo;
	ImageView starIconThree;
	ImageView arrowIcon;
	ImageView sealIcon;

	/**
	 * Duration in ms shared by the section fade-ins in revealVisibleSections.
	 */
	int animationDuration = 1000;

	Boolean isPurchased = false;
	Boolean isRestored = false;
	Boolean isLoading = false;
	Boolean isError = false;

	/**
	 * Key string passed to BillingHelper in onCreate.
	 */
	String licenseKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";
	/**
	 * Holds the result of bindService; onServiceDisconnected clears it, and onDestroy unbinds only
	 * while it is true.
	 */
	boolean serviceBound = false;

	/**
	 * Null until BillingServiceConnection connects and again after it disconnects.
	 */
	IInAppBillingService billingService;

	@Override
	public String getFragmentTag() {
		return FragmentScreen.InAppPurchaseScreen.fragmentTag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The connection object must exist before bindService below receives it.
		this.serviceConnection = new BillingServiceConnection(this);
		Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		billingIntent.setPackage("com.android.vending");
		// Binds only when some service answers the intent; otherwise billingService stays null,
		// billingHelper is never created and querySkuDetails never runs, so the price texts fall
		// back to defaults.
		List<ResolveInfo> services = this.getContext().getPackageManager().queryIntentServices(billingIntent, 0);
		if(services != null && !services.isEmpty()) {
			serviceBound = this.activity.bindService(billingIntent, this.serviceConnection, 1);
			Log.d("inappPurchase", "bindService " + serviceConnection + " " + serviceBound);
			this.billingHelper = new BillingHelper(this.getActivity(),this.licenseKey);
			// startSetup reports to an IabSetupListener that holds this fragment.
			this.billingHelper.startSetup(new IabSetupListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.purchase_frame, container, false);

		this.activity = getActivity();

		this.inflater = inflater;

		upgradeLayout = (LinearLayout)rootView.findViewById(R.id.upgradeLayout);
		upgradeButton = (Button)rootView.findViewById(R.id.upgradeButton);
		// For a purchased user the upgrade area and button are hidden, and the options menu is
		// enabled only when the account menu status is 0.
		if(AppDataHelper.getPurchased() == 1){
			if(AntivirusUtils.getAccountMenuStatus() == 0){
				setHasOptionsMenu(true);
			}
			upgradeLayout.setVisibility(View.GONE);
			upgradeButton.setVisibility(View.GONE);
		} else {
			upgradeLayout.setVisibility(View.VISIBLE);
			upgradeButton.setVisibility(View.VISIBLE);
		}

		accentColor = getActivity().getResources().getColor(R.color.korange);
		((ActivityMain)getActivity()).setToolbarColor(accentColor);

		headerLayout = (RelativeLayout)rootView.findViewById(R.id.headerLayout);
		// Sections start INVISIBLE rather than GONE, so they keep their layout space while waiting
		// for revealVisibleSections to fade them in.
		headerLayout.setVisibility(View.INVISIBLE);
		bannerLayout = (RelativeLayout)rootView.findViewById(R.id.bannerLayout);
		bannerLayout.setVisibility(View.INVISIBLE);
		priceLayout = (RelativeLayout)rootView.findViewById(R.id.priceLayout);
		priceLayout.setVisibility(View.INVISIBLE);
		creditLayoutFour = (RelativeLayout)rootView.findViewById(R.id.creditLayoutFour);
		// Purchased users with credit features 0 lose this section entirely; everyone else gets it
		// hidden until it is revealed.
		if(AppDataHelper.getPurchased() == 1 && AppDataHelper.getCreditFeatures() == 0){
			creditLayoutFour.setVisibility(View.GONE);
		} else {
			creditLayoutFour.setVisibility(View.INVISIBLE);
		}
		riskListLayout = (LinearLayout)rootView.findViewById(R.id.riskListLayout);

		initCardLayouts();
		initImageViews();

		riskContainer = (RiskViewContainer)rootView.findViewById(R.id.riskContainer);
		// These rows are only built here; showRiskItems inflates them into riskContainer when
		// riskListLayout first becomes visible.
		riskItems = new ArrayList<RiskItem>();
		RiskItem itemFeature = new RiskItem(activity.getResources().getString(R.string.purchase_risk_1), true, true);
		RiskItem itemAnalysis = new RiskItem(activity.getResources().getString(R.string.purchase_risk_2), true, true);
		RiskItem itemMonitoring = new RiskItem(activity.getResources().getString(R.string.purchase_risk_3), true, false);
		RiskItem itemAds = new RiskItem(activity.getResources().getString(R.string.accounts_purchase_without_ad), true, false);
		RiskItem itemTracker = new RiskItem(activity.getResources().getString(R.string.purchase_risk_5), true, false);
		RiskItem itemDaily = new RiskItem(activity.getResources().getString(R.string.purchase_risk_6), true, false);
		RiskItem itemAlert = new RiskItem(activity.getResources().getString(R.string.security_check_item_risksave), true, true);
		riskItems.add(itemFeature);
		riskItems.add(itemAnalysis);
		riskItems.add(itemMonitoring);
		riskItems.add(itemAds);
		riskItems.add(itemTracker);
		// The daily row is left out under the same condition that removes extraLayout and
		// creditLayoutFour, so that table gets six rows instead of seven.
		if(!(AppDataHelper.getPurchased() == 1 && AppDataHelper.getCreditFeatures() == 0)) {
			riskItems.add(itemDaily);
		}
		riskItems.add(itemAlert);

		planGroup = (RadioGroup)rootView.findViewById(R.id.planGroup);
		yearlyRadio = (RadioButton)rootView.findViewById(R.id.yearlyRadioButton);
		monthlyRadio = (RadioButton)rootView.findViewById(R.id.monthlyRadioButton);
		discountText = (TextView)rootView.findViewById(R.id.discountTextView);
		discountText.setText(String.format(getResources().getString(R.string.purchase_desc_1_jupiter), 70));

		scrollView = (ScrollView)rootView.findViewById(R.id.purchaseScrollView);
		// Both listeners feed revealVisibleSections: scrolling reveals sections as they come into
		// view, and the layout callback covers sections that are already visible before any scroll
		// happens.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						revealVisibleSections();
					}
				});
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						revealVisibleSections();
					}
				});

		upgradeButton.setOnClickListener(new UpgradeClickListener2(this));
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AV", "onActivityResult Purchase = " + requestCode);
		// Only request code 1001 with a non-null intent is handled; all other results are ignored
		// without tracking.
		if(requestCode == 1001 && data != null) {
			data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			data.getStringExtra("INAPP_DATA_SIGNATURE");
			Log.d("AV", "[In app purchase] resultCode = " + resultCode);
			// Only resultCode -1 with purchase data goes on to verification; anything else is
			// tracked as "Cancel".
			if(resultCode == -1 && purchaseData != null) {
				try {
					JSONObject purchaseJson = new JSONObject(purchaseData);
					// getString throws JSONException when a key is missing, so purchase data
					// without productId or developerPayload ends in the "Fail" branch.
					purchaseJson.getString("productId");
					String developerPayload = purchaseJson.getString("developerPayload");
					Log.d("AV", "developerPayload = " + developerPayload);
					// The payload must equal this device's account label; on a mismatch nothing is
					// stored and no tracking event is sent at all.
					boolean payloadMatches = developerPayload.equals(AntivirusUtils.getDeviceAccountLabel(AntivirusApp.getAppContext()));
					if(payloadMatches) {
						// Sets the two credit flags and the purchase flag to 1 before applying the
						// purchase and reporting the result and "Success" to ActivityMain.
						AppDataHelper.putIntPref("credit_ads", 1);
						AppDataHelper.putIntPref("credit_features", 1);
						AppDataHelper.putIntPref("pref_key_purchased", 1);
						AntivirusUtils.applyPurchase(activity);
						((ActivityMain)activity).setResultData(1);
						((ActivityMain)activity).trackUpgradeClick("Success");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					((ActivityMain)activity).trackUpgradeClick("Fail");
				}
			} else {
				((ActivityMain)activity).trackUpgradeClick("Cancel");
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("inappPurchase", "onDestroy " + serviceConnection + " " + billingService + " " + serviceBound);
		// Unbinds only after a connection was made and the bind succeeded; an
		// IllegalArgumentException from a connection that is no longer registered is logged
		// instead of thrown.
		if(this.serviceConnection != null && this.billingService != null && serviceBound) {
			try {
				this.activity.unbindService(this.serviceConnection);
			} catch (IllegalArgumentException e) {
				Log.d("unbindService", e.getMessage());
			}
		}

		// The helper is disposed and then dropped, so a second onDestroy skips dispose.
		if(this.billingHelper != null) {
			this.billingHelper.dispose();
		}

		this.billingHelper = null;
		// Removes the feature rows that showRiskItems added.
		if(this.riskContainer != null) {
			this.riskContainer.removeAllViews();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Called only when onCreateView enabled the options menu for a purchased user.
		menuInflater.inflate(R.menu.menu_not_subscribe, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int itemId = item.getItemId();
		switch(itemId) {
			// This raw id is consumed, returning true with no action.
			case 2131624916:
				// handled without any action
				break;
			case R.id.action_my_account:
				// Each menu action records a screen name made from the account screen's name plus
				// the menu path before acting.
				AntivirusUtils.setScreenName((Context) this.activity, "/" + FragmentScreen.MyAccountScreen.gaScreenName + "/" + "Menu/My Account");
				Intent accountIntent = new Intent(this.activity, ActivityLevel3.class);
				accountIntent.putExtra("pref_key_current_fragment_index", FragmentScreen.MyAccountScreen.ordinal());
				accountIntent.setFlags(67108864);
				this.activity.startActivity(accountIntent);
				break;
			case R.id.action_unsubscribe:
				AntivirusUtils.setScreenName((Context) this.activity, "/" + FragmentScreen.MyAccountScreen.gaScreenName + "/" + "Menu/Unsunscribe");
				AntivirusUtils.openUnsubscribe(this.activity);
				break;
			case R.id.action_feedback:
				AntivirusUtils.setScreenName((Context) this.activity, "/" + FragmentScreen.MyAccountScreen.gaScreenName + "/" + "Menu/Feedback");
				AntivirusUtils.sendFeedbackEmail(this.activity);
				break;
			default:
				// Any id not listed here goes to the superclass, whose result is returned.
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Must run after rootView is inflated; all cards start hidden, and extraLayout follows the
	 * same purchased and credit-features rule as creditLayoutFour.
	 */
	public void initCardLayouts() {
		creditLayout = (LinearLayout)rootView.findViewById(R.id.creditLayout);
		creditLayout.setVisibility(View.INVISIBLE);
		premiumLayout = (LinearLayout)rootView.findViewById(R.id.premiumLayout);
		premiumLayout.setVisibility(View.INVISIBLE);
		freeLayout = (LinearLayout)rootView.findViewById(R.id.freeLayout);
		freeLayout.setVisibility(View.INVISIBLE);
		extraLayout = (LinearLayout)rootView.findViewById(R.id.extraLayout);
		if(AppDataHelper.getPurchased() == 1 && AppDataHelper.getCreditFeatures() == 0){
			extraLayout.setVisibility(View.GONE);
		} else {
			extraLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Every icon starts INVISIBLE; the animation listeners make them visible as their animations
	 * begin.
	 */
	public void initImageViews() {
		scanIcon = (ImageView)rootView.findViewById(R.id.scanIcon);
		scanIcon.setVisibility(View.INVISIBLE);
		virusIcon = (ImageView)rootView.findViewById(R.id.virusIcon);
		virusIcon.setVisibility(View.INVISIBLE);
		lockIcon = (ImageView)rootView.findViewById(R.id.lockIcon);
		lockIcon.setVisibility(View.INVISIBLE);
		checkIcon = (ImageView)rootView.findViewById(R.id.checkIcon);
		checkIcon.setVisibility(View.INVISIBLE);
		badgeIcon = (ImageView)rootView.findViewById(R.id.badgeIcon);
		badgeIcon.setVisibility(View.INVISIBLE);
		starIconOne = (ImageView)rootView.findViewById(R.id.starIcon1);
		starIconTwo = (ImageView)rootView.findViewById(R.id.starIcon2);
		starIconThree = (ImageView)rootView.findViewById(R.id.starIcon3);
		starIconOne.setVisibility(View.INVISIBLE);
		starIconTwo.setVisibility(View.INVISIBLE);
		starIconThree.setVisibility(View.INVISIBLE);
		arrowIcon = (ImageView)rootView.findViewById(R.id.arrowIcon);
		arrowIcon.setVisibility(View.INVISIBLE);
		sealIcon = (ImageView)rootView.findViewById(R.id.sealIcon);
		sealIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * The three icons slide into place over 800 ms from offsets relative to their own size. For a
	 * 100 px icon, scanIcon starts 20 px left and 50 px up, virusIcon 50 px left, and lockIcon 100
	 * px right; each animation gets its own listener.
	 */
	public void animateTopIcons() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(800);
		anim.setAnimationListener(new FirstCardVisibilityListener(this));
		scanIcon.startAnimation(anim);

		TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0);
		anim2.setDuration(800);
		anim2.setAnimationListener(new ThirdCardVisibilityListener(this));
		virusIcon.startAnimation(anim2);

		TranslateAnimation anim3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0);
		anim3.setDuration(800);
		anim3.setAnimationListener(new SecondCardVisibilityListener(this));
		lockIcon.startAnimation(anim3);
	}

	/**
	 * A repeat count of 1 with REVERSE plays twice: 800 ms down by 40% of its height, then 800 ms
	 * back, ending where it started.
	 */
	public void animateCheckIcon() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.4f);
		anim.setDuration(800);
		anim.setRepeatCount(1);
		anim.setFillAfter(true);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setAnimationListener(new FourthCardVisibilityListener(this));
		checkIcon.startAnimation(anim);
	}

	/**
	 * The badge moves down by 1.8 of its own height over 1000 ms and, through fillAfter, stays
	 * there; ChainFadeListener starts the star fades when the move begins.
	 */
	public void animateBadgeIcon() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.8f);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setAnimationListener(new ChainFadeListener(this));
		badgeIcon.startAnimation(anim);
	}

	/**
	 * The arrow rises into place from 80% of its height below, overshooting slightly; when it
	 * ends, PulseListener starts the seal effect.
	 */
	public void animateArrowIcon() {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f);
		anim.setDuration(800);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setFillAfter(true);
		anim.setAnimationListener(new PulseListener(this));
		arrowIcon.startAnimation(anim);
	}

	/**
	 * fillAfter keeps the view at alpha 1, and FadeInListener makes it VISIBLE when the animation
	 * starts.
	 */
	public void fadeIn(View view) {
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(800);
		anim.setFillAfter(true);
		anim.setAnimationListener(new FadeInListener(this, view));
		view.startAnimation(anim);
	}

	public void showRiskItems(List<RiskItem> items) {
		// A null or empty list adds nothing.
		if(items != null && items.size() > 0) {
			Iterator<RiskItem> iterator = items.iterator();

			while(iterator.hasNext()) {
				RiskItem item = iterator.next();
				// Inflated with no parent, so the row is attached only by addView below.
				this.riskItemView = this.inflater.inflate(R.layout.risklist_item, null);
				TextView riskText = (TextView)this.riskItemView.findViewById(R.id.risktext);
				ImageView freeIcon = (ImageView)this.riskItemView.findViewById(R.id.freeIcon);
				ImageView premiumIcon = (ImageView)this.riskItemView.findViewById(R.id.premiumIcon);
				// Rows at odd positions get the shaded background; with seven items, the 2nd, 4th
				// and 6th rows are shaded.
				if(items.indexOf(item) % 2 != 0) {
					this.riskItemView.setBackgroundColor(getResources().getColor(R.color.key));
				}

				riskText.setText(item.getText());
				if(item.isFree()) {
					freeIcon.setImageResource(R.drawable.level2_purchase_check);
				}

				if(item.isPremium()) {
					premiumIcon.setImageResource(2130837934);
				}

				riskContainer.addView(this.riskItemView);
			}
		}

	}

	/**
	 * Asks the service, at API version 3, for the two subscription SKUs and stores their localized
	 * prices. A non-zero response code or any RemoteException or JSONException leaves both prices
	 * as they were, which is null unless a previous call set them. Product ids other than the two
	 * requested are ignored.
	 */
	public void querySkuDetails() {
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add("subscription_monthly");
		skuList.add("subscription_yearly");
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		try {
			Bundle bundle = this.billingService.getSkuDetails(3, this.activity.getPackageName(), "subs", querySkus);
			if(bundle.getInt("RESPONSE_CODE") == 0) {
				ArrayList<String> detailsList = bundle.getStringArrayList("DETAILS_LIST");
				Iterator<String> iterator = detailsList.iterator();

				while(iterator.hasNext()) {
					String details = iterator.next();
					JSONObject detailsJson = new JSONObject(details);
					String productId = detailsJson.getString("productId");
					String price = detailsJson.getString("price");
					if(productId.equals("subscription_monthly")) {
						this.monthlyPrice = price;
					} else if(productId.equals("subscription_yearly")){
						this.yearlyPrice = price;
					}
				}
			}
		} catch (RemoteException | JSONException e) {}
	}

	/**
	 * Runs only when the price section is first revealed, so prices that arrive after that moment
	 * are not shown. For example, a null or empty monthlyPrice gives the per_month text filled
	 * with "$1.99".
	 */
	public void updatePriceTexts() {
		if(monthlyPrice != null && !monthlyPrice.isEmpty()) {
			monthlyRadio.setText(String.format(getResources().getString(R.string.per_month), monthlyPrice));
		} else {
			monthlyRadio.setText(String.format(getResources().getString(R.string.per_month), "$1.99"));
		}
		if(yearlyPrice != null && !yearlyPrice.isEmpty()) {
			yearlyRadio.setText(String.format(getResources().getString(R.string.per_year), yearlyPrice));
		} else {
			yearlyRadio.setText(String.format(getResources().getString(R.string.per_year), "$9.99"));
		}
	}

	@Override
	public void onAttach(Activity attachedActivity) {
		super.onAttach(attachedActivity);
		// This runs before onCreate, which relies on the static activity being set for
		// bindService.
		this.activity = attachedActivity;
	}

	/**
	 * One Rect is reused on every call: getHitRect fills it first, and each getLocalVisibleRect
	 * call then overwrites it and returns whether any part of that section is on screen.
	 */
	final Rect visibleRect = new Rect();
	public void revealVisibleSections() {
		scrollView.getHitRect(visibleRect);

		// The header fades in on the very first call, whether or not it is on screen;
		// bannerAnimated is set along with it.
		if (!headerAnimated) {
			headerAnimated = true;
			bannerAnimated = true;
			// header
			AlphaAnimation headerAnim = new AlphaAnimation(0f, 1f);
			headerAnim.setDuration(animationDuration);
			headerAnim.setFillAfter(true);
			headerAnim.setAnimationListener(new RevealHeaderListener(this));
			headerLayout.startAnimation(headerAnim);
		}

		// banner: its visibility is checked, but nothing is animated here
		if (bannerLayout.getLocalVisibleRect(visibleRect)) {
			if (!bannerAnimated) {
			}
		}

		// price layout
		if (priceLayout.getLocalVisibleRect(visibleRect)) {
			// The price texts are filled just before the fade, using whatever querySkuDetails has
			// stored by then.
			if (!priceAnimated) {
				priceAnimated = true;
				updatePriceTexts();
				AlphaAnimation priceAnim = new AlphaAnimation(0f, 1f);
				priceAnim.setDuration(animationDuration);
				priceAnim.setFillAfter(true);
				priceAnim.setAnimationListener(new RevealProgressListener(this));
				priceLayout.startAnimation(priceAnim);
			}
		}

		// credit four layout
		if (creditLayoutFour.getLocalVisibleRect(visibleRect)) {
			if (!creditAnimated) {
				creditAnimated = true;
				AlphaAnimation creditAnim = new AlphaAnimation(0f, 1f);
				creditAnim.setDuration(animationDuration);
				creditAnim.setFillAfter(true);
				creditAnim.setAnimationListener(new RevealImageListener(this));
				creditLayoutFour.startAnimation(creditAnim);
			}
		}

		// features
		if (riskListLayout.getLocalVisibleRect(visibleRect)) {
			// The feature rows are inflated only once, the first time riskListLayout shows any
			// part on screen.
			if (!riskListShown) {
				riskListShown = true;
				showRiskItems(riskItems);
			}
		}

	}

}
