/*
 * Toggles the checked state of one AppListAdapter2 row and saves it through AppDataHelper. The
 * view's tag must hold the row index as text. The current state is read from adapter.apps at that
 * index, and the new state is written to info and to the holder's checkbox.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;

class ItemCheckListener implements View.OnClickListener {

	final AppListAdapter2 adapter;
	final ItemViewHolder holder;
	final NewAppInfo info;
	
	ItemCheckListener(AppListAdapter2 adapter, ItemViewHolder holder, NewAppInfo info){
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		if(!adapter.apps.get(position).isChecked()){
			holder.checkBox.setChecked(true);
			info.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
			info.setChecked(false);
		}
		AppDataHelper.insertAppInfo(info);
	}
}
