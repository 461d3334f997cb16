/*
 * Shows every app that AppUtils.getAppList returns, each as a row of IgnoreListAddAdapter in a
 * RecyclerView. The list is read once in initViews, called from onCreate. onResume does not reload
 * it, so the rows reflect the apps present when the activity was created.
 */
package com.lorlebex.antivirus.boost.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.IgnoreListAddAdapter;

/*
 *  Lists the apps that can be added to the ignore list.
 */
public class IgnoreListAddActivity extends BaseActivity implements View.OnClickListener {

	public List<AppInfo> appList;
	public IgnoreListAddAdapter adapter;
	public RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_list_add);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
	public void initViews() {

		setStatusBarColor(getResources().getColor(R.color.main_blue));

		appList = AppUtils.getAppList(this);
		String size = "" + appList.size();

		recyclerView = (RecyclerView) findViewById(R.id.ignore_list_rv);
		// The adapter receives the same list object that appList refers to, rather than a separate
		// list.
		adapter = new IgnoreListAddAdapter(this, appList);
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

}
