/*
 * Lays out the screen's selected packages as a grid of four per row. Each cell's icon and title
 * come from the appList entry whose package name matches. getCount turns the selection size into a
 * row count. getView builds each row from scratch and reads the shared selectedPackages and
 * appList fields at draw time, so a redraw shows whatever those lists hold at that moment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class AppGridAdapter extends BaseAdapter {
	final AppBackupListFragment screen;

	public AppGridAdapter(AppBackupListFragment screen) {
		this.screen = screen;
	}

	public int getCount() {
		// Row count is the ceiling of size / 4: 8 packages give 2 rows, 10 give 10/4 + 1 = 3, and
		// an empty selection gives 0.
		return screen.selectedPackages.size() % 4 == 0 ? screen.selectedPackages.size() / 4 : screen.selectedPackages.size() / 4 + 1;
	}

	/**
	 * Item and id are just the row position; getView works out the row's packages from it.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) screen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.row_app_grid, null);
		ImageView icon1 = (ImageView) row.findViewById(R.id.icon1);
		ImageView icon2 = (ImageView) row.findViewById(R.id.icon2);
		ImageView icon3 = (ImageView) row.findViewById(R.id.icon3);
		ImageView icon4 = (ImageView) row.findViewById(R.id.icon4);
		TextView title1 = (TextView) row.findViewById(R.id.icon1_title);
		TextView title2 = (TextView) row.findViewById(R.id.icon2_title);
		TextView title3 = (TextView) row.findViewById(R.id.icon3_title);
		TextView title4 = (TextView) row.findViewById(R.id.icon4_title);
		
		LinearLayout col1 = (LinearLayout) row.findViewById(R.id.col1);
		LinearLayout col2 = (LinearLayout) row.findViewById(R.id.col2);
		LinearLayout col3 = (LinearLayout) row.findViewById(R.id.col3);
		LinearLayout col4 = (LinearLayout) row.findViewById(R.id.col4);
		
		// Slots 2 to 4 start hidden with their columns GONE, so a partly filled last row shows
		// only the slots that have a package.
		icon2.setVisibility(View.INVISIBLE);
		icon3.setVisibility(View.INVISIBLE);
		icon4.setVisibility(View.INVISIBLE);
		
		title2.setVisibility(View.INVISIBLE);
		title3.setVisibility(View.INVISIBLE);
		title4.setVisibility(View.INVISIBLE);
		
		col2.setVisibility(View.GONE);
		col3.setVisibility(View.GONE);
		col4.setVisibility(View.GONE);

		// Slot 1 needs no bounds check because getCount only yields rows whose first index,
		// position * 4, is below the selection size.
		int index_new = position * 4;

		// Linear scan of appList by package name. The first match supplies the icon and the
		// getMd5Hash value as title; with no match the slot keeps its layout defaults.
		for (int i = 0; i < screen.appList.size(); i++) {
			if (screen.appList.get(i).getPackageName().equals(screen.selectedPackages.get(index_new))) {
				icon1.setImageDrawable(screen.appList.get(i).getIcon());
				title1.setText(screen.appList.get(i).getMd5Hash());
				break;
			}
		}

		index_new = position * 4 + 1;
		// With 10 packages, row 2 covers indexes 8 to 11: index 9 passes this check, while 10 and
		// 11 fail and their slots stay hidden.
		if (index_new < screen.selectedPackages.size()) {
			for (int i = 0; i < screen.appList.size(); i++) {
				if (screen.appList.get(i).getPackageName().equals(screen.selectedPackages.get(index_new))) {
					icon2.setImageDrawable(screen.appList.get(i).getIcon());
					title2.setText(screen.appList.get(i).getMd5Hash());
					break;
				}
			}
			icon2.setVisibility(View.VISIBLE);
			title2.setVisibility(View.VISIBLE);
			col2.setVisibility(View.VISIBLE);
		}

		index_new = position * 4 + 2;
		if (index_new < screen.selectedPackages.size()) {
			for (int i = 0; i < screen.appList.size(); i++) {
				if (screen.appList.get(i).getPackageName().equals(screen.selectedPackages.get(index_new))) {
					icon3.setImageDrawable(screen.appList.get(i).getIcon());
					title3.setText(screen.appList.get(i).getMd5Hash());
					break;
				}
			}
			icon3.setVisibility(View.VISIBLE);
			title3.setVisibility(View.VISIBLE);
			col3.setVisibility(View.VISIBLE);
		}

		index_new = position * 4 + 3;
		if (index_new < screen.selectedPackages.size()) {
			for (int i = 0; i < screen.appList.size(); i++) {
				if (screen.appList.get(i).getPackageName().equals(screen.selectedPackages.get(index_new))) {
					icon4.setImageDrawable(screen.appList.get(i).getIcon());
					title4.setText(screen.appList.get(i).getMd5Hash());
					break;
				}
			}
			icon4.setVisibility(View.VISIBLE);
			title4.setVisibility(View.VISIBLE);
			col4.setVisibility(View.VISIBLE);
		}
		
		return row;

	}
}
