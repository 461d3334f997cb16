/*
 * Shows the outcome of a scan as a header plus one card per live threat read from the app's data
 * store. updateSummary recounts the threats, sets the header and leaves for the risk screen when
 * nothing is left; buildCards then adds the cards. Each card's dismiss listener lowers
 * pendingCardCount and calls updateSummary again, so dismissing the last card also opens the risk
 * screen. Setting needsRefresh rebuilds everything on the next resume.
 */
package com.lorlebex.antivirus.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ActionHistory;
import com.lorlebex.antivirus.data.DeviceState;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.data.WebFilterEntry;
import com.lorlebex.antivirus.task.chromehistory.ChromeHistoryEvent;
import com.lorlebex.antivirus.ui.card.AbstractAdCard;
import com.lorlebex.antivirus.ui.card.AbstractRefreshCard;
import com.lorlebex.antivirus.ui.card.AppRiskCard;
import com.lorlebex.antivirus.ui.card.BrowserHistoryCard;
import com.lorlebex.antivirus.ui.card.CardAbstract;
import com.lorlebex.antivirus.ui.card.JunkCard;
import com.lorlebex.antivirus.ui.common.AppActionDialog;
import com.lorlebex.antivirus.ui.common.CustomScanResultHeader;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.webfilter.FilterCategory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a completed scan
 */
public class ScanResultFragment extends BaseScreenFragment {

	/**
	 * Checked and cleared in onResume; setting it makes the next resume drop all cards and rebuild
	 * them from the data store.
	 */
	public static boolean needsRefresh = false;
	/**
	 * Refilled on each updateSummary call; riskAppList and suspiciousAppList are assigned only
	 * when deep scan is enabled, so they can stay null.
	 */
	List<NewAppInfo> virusAppList, riskAppList, suspiciousAppList, paymentAppList;
	List<Risk> browserHistoryRisks, junkFileRisks;
	List<WebFilterEntry> webFilterResults;
	boolean initialized = false;
	BrowserHistoryCard browserHistoryCard;
	/**
	 * Every card built since the last rebuild, in build order; Resolve all and the event bus hooks
	 * walk this list.
	 */
	List<AbstractRefreshCard> cards = new ArrayList<AbstractRefreshCard>();
	DeviceState deviceState = DeviceState.SAFE;
	int statusBarColor;
	int totalRiskCount = 0;
	/**
	 * Set only at the end of buildCards, because updateSummary runs once before any card exists
	 * and must not treat the zero pendingCardCount as all cards being dismissed.
	 */
	boolean cardsReady = false;
	int pendingCardCount = 0;
	int progressMax = 100;
	CustomScanResultHeader resultHeader;
	ActivityMain activity;

	static int uninstallRequestCode = 1;

	public static int PRIORITY_LOW = 1;
	public static int PRIORITY_MEDIUM = 2;
	public static int PRIORITY_HIGH = 3;

	/** Container for added Cards */
	RiskViewContainer riskContainer;

	View rootView;
	LayoutInflater layoutInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AV", "Fragment OnCreate");
		activity = (ActivityMain) getActivity();
		statusBarColor = getActivity().getResources().getColor(R.color.main_color);
		activity.setToolbarColor(statusBarColor);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		this.layoutInflater = layoutInflater;
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.VISIBLE);

		rootView = layoutInflater.inflate(R.layout.fragment_scanresult, viewGroup, false);
		riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_container);
		resultHeader = (CustomScanResultHeader) rootView.findViewById(R.id.scan_result_header);
		CustomTextView resolveAllButton = (CustomTextView) rootView.findViewById(R.id.btn_resolve_all);
		resolveAllButton.setOnClickListener(new ResolveAllClickListener(this));
		// This runs before the view is returned, so updateSummary may already start the risk
		// screen and finish the activity during view creation.
		loadAndBuildCards();
		return rootView;
	}

	/**
	 * Starts ActivityLevel1 on the risk screen in a fresh task, handing over the header's action
	 * history, then finishes this activity with a slide transition.
	 */
	private void openRiskScreen() {
		Intent intent = new Intent(activity, ActivityLevel1.class);
		intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.RiskScreen.ordinal());
		intent.putParcelableArrayListExtra("action_history", resultHeader.getActionHistory());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
	}

	@Override
	public String getFragmentTag() {
		return FragFactory.AVFragment.ScanResultScreen.fragmentTag;
	}

	/**
	 * updateSummary has to run first, because it fills the lists that buildCards iterates.
	 */
	private void loadAndBuildCards() {
		updateSummary();
		buildCards();
	}

	final void updateSummary() {
		// Apps with risk score 8 count as viruses; every list is read from the data store again on
		// each call.
		virusAppList = AntivirusApp.getDataStore().getAppInfosByRiskScore(8);
		if (AppDataHelper.isDeepScanEnabled()) {
			riskAppList = AntivirusApp.getDataStore().getGraywareApps(7);
			suspiciousAppList = AntivirusApp.getDataStore().getGraywareApps(6);
		}
		paymentAppList = AntivirusApp.getDataStore().getRiskyPaymentApps();
		browserHistoryRisks = AntivirusApp.getDataStore().getRisksByLevel(2);
		junkFileRisks = AntivirusApp.getDataStore().getRisksByLevel(3);

		if (activity == null) {
			activity = ((ActivityMain) getActivity());
		}

		int virusCount = 0;
		int riskCount = 0;
		int suspiciousCount = 0;
		int junkCount = 0;

		if (virusAppList != null)
			virusCount = virusAppList.size();
		if (riskAppList != null) {
			riskCount = riskAppList.size();
		}
		int paymentCount = 0;
		// Removes only the first entry with status 1 and stops there, and buildCards later
		// iterates this same list. With statuses [0, 1, 1], one app is removed and suspiciousCount
		// is 2.
		if (suspiciousAppList != null) {
			for (int i = 0; i < suspiciousAppList.size(); i++) {
				NewAppInfo appInfo = suspiciousAppList.get(i);
				if (appInfo.getStatus() == 1) {
					suspiciousAppList.remove(i);
					break;
				}
			}
			suspiciousCount = suspiciousAppList.size();
		}
		if (paymentAppList != null)
			paymentCount = paymentAppList.size();
		int appRiskCount = riskCount + suspiciousCount + paymentCount;

		// make sure not counting the dismissed ones
		for (Risk risk : browserHistoryRisks) {
			if (risk.getRiskType() == RiskType.BrowserHistory && risk.getState() == Risk.RiskState.ALIVE)
				appRiskCount++;
		}

		for (Risk risk : junkFileRisks) {
			if (risk.getRiskType() == RiskType.JunkFile && risk.getState() == Risk.RiskState.ALIVE)
				junkCount++;
		}

		// Viruses take precedence: a single virus means DANGER whatever the app risk count;
		// without viruses, any app risk means RISKY.
		if (virusCount > 0) {
			deviceState = DeviceState.DANGER;
		} else if (appRiskCount > 0)
			deviceState = DeviceState.RISKY;

		// Example: 1 virus, 2 risky apps, 1 live browser history risk and 3 live junk risks give
		// an appRiskCount of 3 and a total of 7, shown as DANGER.
		totalRiskCount = virusCount + appRiskCount + junkCount;
		if (totalRiskCount > 0) { // show result
			resultHeader.showRiskLevel(deviceState, totalRiskCount, null);
			// On the first pass cardsReady is false, so the screen stays. After buildCards, the
			// dismiss that brings pendingCardCount to 0 leaves for the risk screen even if the
			// store still reports risks.
			if (cardsReady && pendingCardCount <= 0) {
				openRiskScreen();
			}
		} else
			openRiskScreen();
	}

	private void addCard(CardAbstract cardInstance) {
		riskContainer.addCardView(cardInstance.getCardView(), 500, false);
	}

	/**
	 * Cards are built in a fixed order: viruses, payment apps, then risky and suspicious apps when
	 * deep scan is enabled, then live browser history and junk risks.
	 */
	private void buildCards() {
		for (NewAppInfo virusAppInfo : virusAppList) {
			Log.e("AV", "virusAppInfoList = " + virusAppList.size());
			// Trusted apps get no card here, although updateSummary counts every app in the list.
			if (!virusAppInfo.isTrusted()) {
				AppRiskCard aRiskCard = new AppRiskCard(activity, this);
				cards.add(aRiskCard);
				cards.indexOf(aRiskCard);
				aRiskCard.init(R.layout.card_risk_virus, new AppRemovedCallbackOne(this, virusAppInfo), new DismissCardCallbackOne(this), virusAppInfo);
				addCard(aRiskCard);
			}
		}
		for (NewAppInfo paymentAppInfo : paymentAppList) {
			Log.e("AV", "paymentAppInfoList = " + paymentAppList.size());
			if (!paymentAppInfo.isHidden()) {
				AppRiskCard aRiskCard = new AppRiskCard(activity, this);
				cards.add(aRiskCard);
				aRiskCard.init(R.layout.card_risk_virus, new AppRemovedCallbackTwo(this, paymentAppInfo), new DismissCardCallbackTwo(this), paymentAppInfo);
				addCard(aRiskCard);
			}
		}

		// Guarded by the same deep scan check that decides whether updateSummary assigned these
		// lists.
		if (AppDataHelper.isDeepScanEnabled()) {
			for (NewAppInfo riskAppInfo : riskAppList) {
				if (!riskAppInfo.isTrusted()) {
					AppRiskCard aRiskCard = new AppRiskCard(activity, this);
					cards.add(aRiskCard);
					aRiskCard.init(R.layout.card_risk_virus, new AppRemovedCallbackThree(this, riskAppInfo), new DismissCardCallbackThree(this), riskAppInfo);
					addCard(aRiskCard);
				}
			}
		}

		if (AppDataHelper.isDeepScanEnabled()) {
			for (NewAppInfo appInfo : suspiciousAppList) {
				if (!appInfo.isTrusted()) {
					AppRiskCard aRiskCard = new AppRiskCard(activity, this);
					cards.add(aRiskCard);
					aRiskCard.init(R.layout.card_risk_virus, new AppRemovedCallbackFour(this, appInfo), new DismissCardCallbackFour(this), appInfo);
					addCard(aRiskCard);
				}
			}
		}

		for (Risk browserRisk : browserHistoryRisks) {
			// Each live browser history risk gets its own card, but the browserHistoryCard field
			// keeps only the last one built.
			if (browserRisk.getRiskType() == RiskType.BrowserHistory
					&& browserRisk.getState() == Risk.RiskState.ALIVE) {
				browserHistoryCard = new BrowserHistoryCard(activity, this);
				cards.add(browserHistoryCard);
				browserHistoryCard.init(R.layout.card_browser_history, new BrowserHistoryCardListener(this),
						new PrimaryCardDismissListener(this), browserRisk);
				addCard(browserHistoryCard);
			}
		}

		for (Risk junkRisk : junkFileRisks) {
			if (junkRisk.getRiskType() == RiskType.JunkFile && junkRisk.getState() == Risk.RiskState.ALIVE) {
				JunkCard junkCard = new JunkCard(activity, this);
				cards.add(junkCard);
				junkCard.init(R.layout.card_junk, new EmptyCardListener(this), new SecondaryCardDismissListener(this), junkRisk);
				addCard(junkCard);
			}
		}
		// Counts only the cards actually built, so skipped trusted or hidden apps do not need
		// dismissing before the risk screen opens.
		pendingCardCount = cards.size();
		cardsReady = true;
	}

	/**
	 * Passes an action record to the header; onDestroy saves the header's history, and
	 * openRiskScreen hands it to the next screen.
	 */
	public void addActionHistory(ActionHistory actionHistory) {
		resultHeader.addActionHistory(actionHistory);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// The fragment is unregistered in onStop, while the cards are unregistered only in
		// onDestroy.
		EventBus.getDefault().register(this);
		for (AbstractAdCard abstractCard : cards) {
			abstractCard.registerEventBus();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (resultHeader != null)
			resultHeader.saveActionHistory();

		for (AbstractAdCard abstractCard : cards) {
			abstractCard.unregisterEventBus();
		}
	}

	/**
	 * Builds a dialog for one app: the first button listener only dismisses it, the middle one is
	 * null, and the third is UninstallButtonListener.
	 */
	void showAppActionDialog(final NewAppInfo appInfo) {
		AppActionDialog appActionDialog = new AppActionDialog(getActivity(), appInfo);
		appActionDialog.setButtonListeners(new DialogDismissClickListener(this, appActionDialog), null, new UninstallButtonListener(this,
				appActionDialog, appInfo));
		appActionDialog.setActionText(getString(R.string.uninstall));
		appActionDialog.setIgnoreText(getString(R.string.cancel));
		appActionDialog.setCancelable(true);
		if (appActionDialog != null)
			appActionDialog.show();
	}

	/**
	 * EventBus delivers ChromeHistoryEvent here on the main thread while the fragment is
	 * registered. A successful event's results are kept in webFilterResults and tallied by
	 * category; entries with a null or other category are skipped, and exceptions are swallowed.
	 */
	public void onEventMainThread(ChromeHistoryEvent event) {
		int totalAdult = 0;
		int totalFinance = 0;
		int totalMalicious = 0;
		int total = 0;
		try {
			if (event.isSuccess()) {
				webFilterResults = event.getResults();

				for (WebFilterEntry entry : webFilterResults)
					if (entry.getCategory() != null) {
						if (entry.getCategory() == FilterCategory.Adult_Content)
							totalAdult++;
						else if (entry.getCategory() == FilterCategory.Finance_Related)
							totalFinance++;
						else if (entry.getCategory() == FilterCategory.Malicious)
							totalMalicious++;
					}

				total = totalAdult + totalFinance + totalMalicious;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_ignore_list, menu);
	}

	/**
	 * The ignore list item opens ActivityLevel3 on the ignored list screen and records the click;
	 * all other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_ignore_list:
			Intent intent = new Intent(activity, ActivityLevel3.class);
			intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.IgnoredListScreen
					.ordinal());
			activity.startActivity(intent);
			activity.trackButtonClick("/" + FragFactory.AVFragment.ScanResultScreen.gaScreenName + "/Ignore List");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			// Cards and their views are removed before the rebuild so no old card stays, and the
			// flag is reset only after the rebuild.
			cards.clear();
			riskContainer.removeAllViews();
			loadAndBuildCards();
			needsRefresh = false;
		}
	}
}
