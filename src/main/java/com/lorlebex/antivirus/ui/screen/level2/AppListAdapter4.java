/*
 * Feeds the owner WifiFragment's wifiList into a list view, one row per ScanEntry. Row views are
 * recycled through an AppItemHolder2 stored as each view's tag. Each row shows a signal icon plus
 * a safe or unsafe status, depending on whether the entry is selected.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ScanEntry;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

public class AppListAdapter4 extends BaseAdapter {

	final WifiFragment owner;

	public AppListAdapter4(WifiFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public int getCount() {
		// The count reads the owner's list directly, with no copy held here.
		return owner.wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {

		AppItemHolder2 holder;
		// A null view means no recycled row is available, so a new one is inflated and its
		// subviews cached once; otherwise the cached holder is reused.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.wifi_scan_item, parent, false);

			holder = new AppItemHolder2(owner);
			holder.icon = (ImageView) view.findViewById(R.id.wifiIcon);
			holder.checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
			holder.nameText = (TextView) view.findViewById(R.id.wifiSSID);
			holder.statusIcon = (ImageView) view.findViewById(R.id.wifiStateIcon);
			holder.statusText = (TextView) view.findViewById(R.id.wifiState);
			view.setTag(holder);
		} else {
			holder = (AppItemHolder2) view.getTag();
		}

		ScanEntry entry = owner.wifiList.get(id);
		// The score is used as an index into signalIcons, so it must lie between 0 and that
		// array's length minus one.
		holder.icon.setImageResource(owner.signalIcons[entry.getScore()]);
		// The package name field is shown as the network name; WifiConnectClickListener compares
		// the same field with connectedSsid.
		holder.nameText.setText(entry.getPackageName());
		// An unselected entry is shown as unsafe with the check icon visible; a selected one is
		// shown as safe.
		if (!entry.isSelected()) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.wifi_stopped);
			holder.statusText.setText(owner.getString(R.string.status_unsafe));

			ActivityMain activity = ((ActivityMain) owner.getActivity());
			// Runs every time an unsafe row is bound, including rebinds while scrolling, and needs
			// the host activity to be an ActivityMain.
			activity.setResultData(1);
			holder.statusText.setTextColor(owner.activity.getResources().getColor(R.color.text_red));
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.statusIcon.setImageResource(R.drawable.wifi_safe);
			holder.statusText.setText(owner.getString(R.string.status_safe));
			holder.statusText.setTextColor(owner.activity.getResources().getColor(R.color.text_green));
		}

		return view;
	}
}
