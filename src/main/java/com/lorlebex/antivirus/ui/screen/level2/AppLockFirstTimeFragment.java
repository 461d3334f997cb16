/*
 * Shows a first-run list of installed apps in two titled sections so the user can tick which ones
 * to protect. onCreateView inflates the layout and wires the pinned section headers, the
 * select-all box and the confirm button. The first onResume calls refreshList, which uses
 * loadAppLists to fill sensitiveApps and otherApps and then builds displayItems with a title row
 * before each non-empty section. The listeners in this package read and write these
 * package-private fields directly, and the selection listeners call updateSelectionCount after
 * each change so the confirm label follows the ticked rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.data.PinnedNameComparator;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppLockFirstTimeFragment extends ToolbarFragment {

	Toolbar toolbar;
	Activity activity;

	/**
	 * Ticking a row changes the NewAppInfo objects held here, and displayItems shares those same
	 * objects.
	 */
	List<NewAppInfo> sensitiveApps = new ArrayList<NewAppInfo>();
	List<NewAppInfo> otherApps = new ArrayList<NewAppInfo>();
	/**
	 * Adapter source: for each non-empty section, a title row followed by that section's apps.
	 * loadAppLists first points this at the list returned by getAllApps, and refreshList then
	 * clears and rebuilds it.
	 */
	List<NewAppInfo> displayItems = new ArrayList<NewAppInfo>();
	/**
	 * Rebuilt from scratch by each updateSelectionCount call.
	 */
	List<String> selectedPackages = new ArrayList<String>();
	TextView sensitiveTitle;
	TextView otherTitle;

	ListView listView;

	View sensitiveHeader = null;
	View otherHeader = null;
	View listHeaderView = null;
	TextView confirmButton;
	TextView countText;
	CheckBox selectAllBox = null;

	/**
	 * Pixel scroll offset, read from a dimension resource, at which ListScrollListener shows or
	 * hides the pinned headers.
	 */
	int scrollThreshold;
	int primaryColor;

	AppListAdapter2 adapter;

	/**
	 * Flipped by both select-all listeners; it starts false, so the first click locks every
	 * sensitive app.
	 */
	boolean allSelected = false;
	/**
	 * Set by the first onResume, so later resumes reuse the loaded lists instead of calling
	 * refreshList again.
	 */
	boolean dataLoaded;

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppLockFirstTimeScreen.fragmentTag;
    }

	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			activity = getActivity();
		}

	int totalCount = 0;

	View rootView;

	LayoutInflater inflater;

	/**
	 * inflate the layout, also init the header views
	 */
	@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
		                         Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_app_lock_first_time, container, false);
			activity = getActivity();

			toolbar = (Toolbar)rootView.findViewById(R.id.toolbar);
			primaryColor = getResources().getColor(R.color.app_lock_primary_color);

			((ActivityMain)getActivity()).setToolbarColor(primaryColor);
			// setStatusBarColor exists only from API 21, so older devices keep their own status
			// bar colour.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = activity.getWindow();
				window.setStatusBarColor(primaryColor);
			}

			listView = (ListView) rootView.findViewById(R.id.list);

			confirmButton = (TextView) rootView.findViewById(R.id.change_pwd_confirm);
			confirmButton.setOnClickListener(new ProtectClickListener(this));

			this.inflater = inflater;

			sensitiveHeader = rootView.findViewById(R.id.highlight_header);
			sensitiveTitle = (TextView)sensitiveHeader.findViewById(R.id.app_list_item_text);
			sensitiveTitle.setText((getResources().getString(R.string.sensitive_app)));

			sensitiveHeader.setOnClickListener(new ScrollToTopClickListener(this));

			otherHeader = rootView.findViewById(R.id.other_header);
			otherTitle = (TextView) otherHeader.findViewById(R.id.app_list_item_text);
			// This runs before onResume loads the lists, so on first creation the title shows "
			// (0)" until ListScrollListener writes the real count.
			otherTitle.setText((getResources().getString(R.string.other_app) + " (" + otherApps.size() + ")"));
			selectAllBox = (CheckBox)sensitiveHeader.findViewById(R.id.app_list_item_select_checkbox);

			selectAllBox.setVisibility(View.VISIBLE);
			selectAllBox.setOnClickListener(new SelectAllClickListener3(this));

			scrollThreshold = getResources().getDimensionPixelSize(R.dimen.applock_first_time_list_scroll_threshold);

			return rootView;
		}

	@Override
		public void onResume() {
			if (!dataLoaded) {
				refreshList();
			} else if (listView.getAdapter() == null) {
				// The view was recreated on this instance, so attach the loaded rows to the new list.
				if (sensitiveApps.isEmpty()) {
					sensitiveHeader.setVisibility(View.GONE);
					sensitiveTitle.setVisibility(View.GONE);
				}
				if (displayItems.size() > 0) {
					listHeaderView = LayoutInflater.from(activity).inflate(R.layout.app_lock_list_header, listView, false);
					countText = (TextView) listHeaderView.findViewById(R.id.confirm_text);
					// Shows the size of sensitiveApps, as refreshList does; updateSelectionCount
					// below changes only the confirm button.
					countText.setText(String.format(getResources().getString(R.string.apps_selected), String.valueOf(sensitiveApps.size())));
					adapter = new AppListAdapter2(this);
					listView.addHeaderView(listHeaderView);
					listView.setAdapter(adapter);
					listView.setOnScrollListener(new ListScrollListener(this));
					updateSelectionCount();
				}
			}
			// Set even when no rows were found, so an empty list is not reloaded on later resumes.
			dataLoaded = true;
			super.onResume();
		}

	/**
	 * Must run after onCreateView, because it inflates into listView and shows or hides the header
	 * views found there.
	 */
	public void refreshList() {

				loadAppLists(activity);
				totalCount = 0;
				displayItems.clear();
				listHeaderView = LayoutInflater.from(activity).inflate(R.layout.app_lock_list_header, listView, false);
				countText = (TextView) listHeaderView.findViewById(R.id.confirm_text);

				if (sensitiveApps != null && sensitiveApps.size() > 0) {
					sensitiveApps = AntivirusUtils.removeDuplicates(sensitiveApps);
					sensitiveTitle.setVisibility(View.VISIBLE);
					totalCount = totalCount + sensitiveApps.size();

					//////// add a title
					displayItems.add(new NewAppInfo(getResources().getString(R.string.sensitive_app) + " (" + sensitiveApps.size() + ")", ""));
					//////// add the data
					displayItems.addAll(sensitiveApps);

					countText.setText(String.format(getResources().getString(R.string.apps_selected), String.valueOf(sensitiveApps.size()) ));


				} else {
					// With no sensitive apps, the pinned sensitive header is hidden outright
					// (GONE), and ListScrollListener then works with the other header instead.
					countText.setText(String.format(getResources().getString(R.string.apps_selected), Integer.toString(0)));
					sensitiveHeader.setVisibility(View.GONE);
					sensitiveTitle.setVisibility(View.GONE);
				}


				if (otherApps != null && otherApps.size() > 0) {
					otherApps = AntivirusUtils.removeDuplicates(otherApps);
					totalCount = totalCount + otherApps.size();
					//////// add a title
					displayItems.add(new NewAppInfo(getResources().getString(R.string.other_app) + " (" + otherApps.size() + ")", ""));
					//////// add the data
					displayItems.addAll(otherApps);
				}

				// With no rows at all, the list gets no adapter, no header and no scroll listener.
				if (displayItems != null && displayItems.size() > 0) {
					adapter = new AppListAdapter2(this);

					listView.addHeaderView(listHeaderView);
					listView.setAdapter(adapter);
					listView.setOnScrollListener(new ListScrollListener(this));

					updateSelectionCount();
				}


	}

	/**
	 * Counts every locked row in displayItems, including title rows if they report locked, and
	 * labels the button. For example, three locked apps give the protect string followed by "
	 * (3)", and none gives the bare string. Needs confirmButton, so it must run after
	 * onCreateView.
	 */
	final void updateSelectionCount() {
		selectedPackages.clear();
		for (int i = 0; i < displayItems.size(); i++) {
			if (displayItems.get(i).isLocked()) {
				selectedPackages.add(displayItems.get(i).getPackageName());
			}
		}

		if (selectedPackages.size() > 0) {
			confirmButton.setText(activity.getResources().getString(R.string.protect)
					+ " (" + selectedPackages.size() + ")");
		} else {
			confirmButton.setText(activity.getResources().getString(R.string.protect));
		}

	}

	/**
	 * Get all the apps from the app list data manager
		 * and divide them into sensitive list and normal list
		 */
		private void loadAppLists(Context context) {
			// highlight_packages lists packages dropped from both sections; white_list decides
			// which apps go in the sensitive section.
			String[] highlightPkgs = context.getResources().getStringArray(
					R.array.highlight_packages);
			String[] whitePkgs = context.getResources().getStringArray(
					R.array.white_list);
			displayItems = AntivirusApp.getDataManager().getAllApps();

			Iterator<NewAppInfo> it = displayItems.iterator();
			while(it.hasNext()){
				final NewAppInfo ai = it.next();
				if(Arrays.asList(highlightPkgs).contains(ai.getPackageName())){
					it.remove();
				}
			}

			// Apps whose getMd5Hash() is null are skipped. The section lists are appended to
			// without being cleared first, which is why duplicates are removed afterwards.
			for (NewAppInfo ai: displayItems) {
				if (ai.getMd5Hash() != null) { // app label not null
					if (Arrays.asList(whitePkgs).contains(ai.getPackageName())) {
						sensitiveApps.add(ai);
					} else {
						otherApps.add(ai);
					}
				}
			}
			if (sensitiveApps != null && sensitiveApps.size() > 0) {
				Collections.sort(sensitiveApps, new PinnedNameComparator());
				sensitiveApps = AntivirusUtils.removeDuplicates(sensitiveApps);
			}
			if (otherApps != null && otherApps.size() > 0) {
				Collections.sort(otherApps, new PinnedNameComparator());
				otherApps = AntivirusUtils.removeDuplicates(otherApps);
			}
		}


	/**
	 * Opens ActivityLevel3 on the set-pattern screen, passing AppLockSetPattern's ordinal under
	 * pref_key_current_fragment_index. CLEAR_TOP closes activities above an existing
	 * ActivityLevel3 in the task instead of stacking a new one.
	 */
	public void navigateToSetPattern(Activity activity) {
		final Intent intent = new Intent(activity,
				ActivityLevel3.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("pref_key_current_fragment_index", FragmentScreen.AppLockSetPattern.ordinal());
		if (intent != null) {
			activity.startActivity(intent);
		}
	}


	/**
	 * This function also calculates the approx Y offset of the ListView
	 * according to the data items 
	 */
	public int getListScrollOffset() {
		// Estimates scroll distance by assuming every row is as tall as the first visible child,
		// then adds the whole list height once any row has scrolled out. Example: position 2, row
		// height 60, top -20 and list height 800 give 20 + 120 + 800 = 940. Returns 0 before any
		// child is laid out.
		int scrollY = 0;

		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			final int firstChildPos = listView.getFirstVisiblePosition();
			final int sectionHeight = listView.getHeight();
			scrollY = -firstChild.getTop() + firstChildPos * firstChild.getHeight()
				+ (firstChildPos >= 1 ? sectionHeight : 0);
		}
		return scrollY;
	}


}
