/*
 * Remove button on a single row: starts the fragment's uninstall for the app bound to this row
 * only, without checking its checkbox.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;

class RemoveItemClickListener implements View.OnClickListener {
	final VirusFragment fragment;
	final NewAppInfo item;
	RemoveItemClickListener(VirusFragment fragment, NewAppInfo item) {
		this.fragment = fragment;
		this.item = item;
	}
	@Override
	public void onClick(View view) {
		fragment.uninstallApp(item);
	}

}
