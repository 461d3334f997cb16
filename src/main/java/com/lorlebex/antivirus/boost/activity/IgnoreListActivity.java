/*
 * Lists the installed apps whose packages are on the ignore list. initViews, run once from
 * onCreate, binds the views and hands ignoreList to a new IgnoreListAdapter. onResume must
 * therefore come after it, because it uses adapter and clickTipsView. Each onResume rebuilds the
 * list: it looks up every ignored package name in the app map from AppUtils and refreshes the
 * adapter. Coming back from IgnoreListAddActivity, which the add button opens, triggers that
 * refresh again.
 */
package com.lorlebex.antivirus.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.IgnoreListAdapter;
import unnamed.IgnoreListManager;

/*
 * Shows the apps on the ignore list.
 */
public class IgnoreListActivity extends BaseActivity implements View.OnClickListener {

	public HashMap<String, AppInfo> ignoreMap;
	public List<AppInfo> ignoreList = new ArrayList<>();
	public IgnoreListAdapter adapter;
	public RecyclerView recyclerView;
	public FrameLayout addButton;

	public TextView clickTipsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_list);
		initViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Without this clear, every resume would append the same apps again, because the adapter
		// shares this list object.
		ignoreList.clear();

		// If getAppMap throws, the error is only logged and ignoreMap keeps its earlier value. On
		// the first resume that value is null, so the list stays empty and the tip is shown.
		try{
			ignoreMap = AppUtils.getAppMap(this);
		}catch (Exception e){
			try{
				ErrorLogger.log(e);
			}catch(Exception ex){
			}
		}

		List<String> ignoreNames = IgnoreListManager.getInstance().getIgnoredPackages();
		String size = "" + ignoreNames.size();

		if(ignoreNames.size() != 0 && ignoreMap != null) {
			for (int i = 0; i < ignoreNames.size(); i++) {
				String name = ignoreNames.get(i);
				// Ignored names with no entry in the map are skipped. For example, three ignored
				// packages of which one is no longer in the map give two rows.
				if(ignoreMap.containsKey(name)){
					ignoreList.add(ignoreMap.get(name));
				}
			}
		}

		// The adapter is pointed at the rebuilt list before notifyDataSetChanged, so the redraw
		// reads the current entries.
		adapter.items = ignoreList;
		adapter.notifyDataSetChanged();
		
		// The tip appears only when no ignored package matched an app in the map, including when
		// the map could not be loaded.
		if (ignoreList == null || ignoreList.size() == 0) {
			clickTipsView.setVisibility(View.VISIBLE);
		} else {
			clickTipsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.add_btn) {
			Intent i = new Intent(this, IgnoreListAddActivity.class);
			startActivity(i);
		}
	}

	
	public void initViews() {

		setStatusBarColor(getResources().getColor(R.color.main_blue));

		addButton = (FrameLayout) findViewById(R.id.add_btn);
		addButton.setOnClickListener(this);

		recyclerView = (RecyclerView) findViewById(R.id.ignore_list_rv);
		adapter = new IgnoreListAdapter(this, ignoreList);
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		clickTipsView = (TextView) findViewById(R.id.ignore_click_tips_tv);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
