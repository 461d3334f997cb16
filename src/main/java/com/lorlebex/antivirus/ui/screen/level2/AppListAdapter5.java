/*
 * Supplies list rows for the apps held in a BadKernelFragment's apps list: each row shows the
 * app's icon and label, plus a "checked" marker when a boolean preference keyed by that label is
 * true. Every call reads the fragment's list directly, so the count and the rows always follow
 * what the list holds at that moment. Row views are recycled through a holder stored in each
 * view's tag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class AppListAdapter5 extends BaseAdapter {
	final BadKernelFragment screen;

	public AppListAdapter5(BadKernelFragment screen) {
		this.screen = screen;
	}

	@Override
	public int getCount() {
		return this.screen.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.screen.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder2 holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row takes its
		// holder from the tag, which works only because every row passed back here was built by
		// this method.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)this.screen.activity.getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.row_browser_list, parent, false);
			holder = new AppViewHolder2(this.screen);
			holder.iconView = (ImageView)convertView.findViewById(R.id.iv_app_icon);
			holder.labelView = (TextView)convertView.findViewById(R.id.tv_app_title);
			holder.flagView = (TextView)convertView.findViewById(R.id.tv_is_checked);

			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder2)convertView.getTag();
		}
		holder.iconView.setImageDrawable(this.screen.apps.get(position).loadIcon(this.screen.activity.getPackageManager()));
		holder.labelView.setText(this.screen.apps.get(position).loadLabel(this.screen.activity.getPackageManager()).toString());
		// The preference key is the app's display label, not its package, so two apps with the
		// same label share one flag; the default false hides the marker for apps that were never
		// flagged.
		if(AppDataHelper.getBooleanPref(this.screen.apps.get(position).loadLabel(this.screen.activity.getPackageManager()).toString(), false)) {
			holder.flagView.setVisibility(View.VISIBLE);
			holder.flagView.setText(this.screen.getResources().getString(R.string.checked));
		} else {
			// The marker must be hidden explicitly, because a recycled row may still show the
			// marker of the app it displayed before.
			holder.flagView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
