/*
 * Flips the locked state of the single NewAppInfo it was built with. It then has the adapter's
 * fragment recount the confirm button's selection and the adapter redraw its rows.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class ItemCheckClickListener2 implements View.OnClickListener {

	final AppListAdapter2 adapter;
	final NewAppInfo appInfo;

	ItemCheckClickListener2(AppListAdapter2 nestedBaseAdapter,
		NewAppInfo nestedAppInfo) {
		adapter = nestedBaseAdapter;
		appInfo = nestedAppInfo;
	}

	@Override
		public void onClick(View v) {
			appInfo.setLocked(!appInfo.isLocked());
			adapter.fragment.updateSelectionCount();
			adapter.notifyDataSetChanged();
		}

}
