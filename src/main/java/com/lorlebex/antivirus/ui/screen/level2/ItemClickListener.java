/*
 * A tap on a list row makes it the expanded row in the manager's adapter. Tapping the same row
 * again while it is open sends getView into its collapse branch.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentAppManager manager;
	ItemClickListener(FragmentAppManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.e("select", "item = "+position);
        manager.adapter.setExpandedPosition(position);
	}
}
