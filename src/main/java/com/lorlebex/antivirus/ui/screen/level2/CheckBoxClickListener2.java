/*
 * Copies a row checkbox's state onto its NewAppInfo as the locked flag, which the ignore and
 * uninstall button handlers later read to find the apps the user ticked.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

import com.lorlebex.antivirus.data.NewAppInfo;

class CheckBoxClickListener2 implements View.OnClickListener {

	final VirusFragment fragment;
	final NewAppInfo item;

	CheckBoxClickListener2(VirusFragment fragment, NewAppInfo item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		if (cb.isChecked()) {
			item.setLocked(true);
		} else {
			item.setLocked(false);
		}
	}
}
