/*
 * Binds manager.appList to recycled rows showing icon, path, category, size and a flag checkbox,
 * and colours each row by trust and risk. It also tracks one selected row whose action panel
 * slides out. ItemClickListener calls setExpandedPosition, which triggers getView, and the
 * animation listeners write the outcome into expandedStates when each slide ends.
 * expandedPosition, expandedHeight and expandedStates are shared with those listeners and decide
 * which branch getView takes.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.HashMap;

public class AppListAdapter3 extends BaseAdapter {

	final FragmentAppManager manager;
	public AppListAdapter3(FragmentAppManager manager){
		this.manager = manager;
	}

	/**
	 * -1 means no row is selected for expansion.
	 */
	int expandedPosition = -1;
	/**
	 * Row height measured the first time an expanded row is laid out, and the distance the row
	 * slides left. It stays 0 until a measured height is seen.
	 */
	int expandedHeight = 0;
	/**
	 * Maps a position to whether its panel finished expanding. ExpandAnimationListener sets it
	 * true, and the collapse listeners set it false.
	 */
	HashMap<Integer, Boolean> expandedStates = new HashMap<Integer, Boolean>();

	public void setExpandedPosition(int position) {
		expandedPosition = position;
		// Seeds an unseen position as collapsed before redrawing.
		if (expandedStates.get(expandedPosition) == null) {
			expandedStates.put(expandedPosition, false);
		}
		AppListAdapter3.this.notifyDataSetChanged();
	}

	public int getCount() {
		return manager.appList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder2 holder;
		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// holder kept in the view's tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) manager.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_risk_item, parent, false);
			holder = new AppViewHolder2(manager);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.background = convertView.findViewById(R.id.item_frame);
			holder.expandPanel = (LinearLayout) convertView.findViewById(R.id.expand_panel);
			holder.rowPanel = (LinearLayout) convertView.findViewById(R.id.row);
			holder.action = (TextView) convertView.findViewById(R.id.action);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder2) convertView.getTag();
		}
		try {
			if (manager.appList == null) {
				return convertView;
			}
			NewAppInfo info = manager.appList.get(position);
			if (info != null) {
				// AppIconLoadTask stores icons as BitmapDrawable, so the cast holds for those. A
				// null icon clears any image left from a recycled row and starts a load, and the
				// load redraws the list when it finishes.
				if (info.getIcon() != null) {
					Drawable d = info.getIcon();
					holder.icon.setImageBitmap(((BitmapDrawable) d).getBitmap());
				} else {
					holder.icon.setImageDrawable(null);
					new AppIconLoadTask(manager, position).execute();
				}

				holder.action.setOnClickListener(new AppSelectListener(this, info));

				// Priority above 7 together with trusted gives the safe colour, otherwise white.
				// The risky check runs after this one, so a hidden app with certificates shows
				// risky even if it also qualifies as safe.
				if (info.getPriority() > 7 && info.isTrusted()) {
					holder.background.setBackgroundColor(manager.getResources().getColor(R.color.app_trend_safe));
					holder.expandPanel.setBackgroundColor(manager.getResources().getColor(R.color.app_trend_safe));
				} else {
					holder.background.setBackgroundColor(manager.getResources().getColor(R.color.app_white));
					holder.expandPanel.setBackgroundColor(manager.getResources().getColor(R.color.app_white));
				}

				if (info.getCertificates() != null && info.getCertificates().size() > 0 && info.isHidden()) {
					holder.background.setBackgroundColor(manager.getResources().getColor(R.color.app_trend_risky));
					holder.expandPanel.setBackgroundColor(manager.getResources().getColor(R.color.app_trend_risky));
				}

				holder.title.setText(info.getPath());
				holder.subtitle.setText(info.getCategory());
                // Get app size
				holder.size.setText(PackageUtils.formatSizeTwoDecimals(info.getSize()));
				holder.checkBox.setChecked(info.isFlagged());

				holder.checkBox.setOnClickListener(new ToggleSelectListener(this, info));
			}

			// There are three cases. The selected row toggles open or closed. A row that finished
			// expanding earlier but is no longer selected slides shut. Every other row is reset to
			// collapsed with its animations cleared, which recycled views need.
			if (position == expandedPosition) {
				int rowPanelHeight = holder.rowPanel.getHeight();
				// The panel is stretched to at least the row's height.
				if (holder.expandPanel.getHeight() < rowPanelHeight) {
					holder.expandPanel.getLayoutParams().height = rowPanelHeight;
					holder.expandPanel.requestLayout();
				}

				// getHeight is 0 before the first layout pass, so the value is cached only once it
				// is non-zero.
				if (expandedHeight == 0) {
					expandedHeight = rowPanelHeight;
				}

				// Opening: with expandedHeight 120 the row slides from x 0 to -120 in 300 ms, and
				// fillAfter keeps it there while the panel slides in.
				if (holder.expandPanel.getVisibility() == View.GONE) {
					holder.expandPanel.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(manager.activity, R.anim.slide_in_right_300);
					holder.expandPanel.startAnimation(animation);
					TranslateAnimation anim = new TranslateAnimation(0, 0 - expandedHeight, 0, 0);
					anim.setDuration(300);
					anim.setFillAfter(true);
					holder.rowPanel.startAnimation(anim);
					anim.setAnimationListener(new ExpandAnimationListener(this));
				} else {
					TranslateAnimation anim = new TranslateAnimation(0 - expandedHeight, 0, 0, 0);
					anim.setDuration(300);
					anim.setFillAfter(true);
					holder.rowPanel.startAnimation(anim);
					holder.expandPanel.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(manager.activity, R.anim.slide_out_right_300);
					holder.expandPanel.startAnimation(animation);
					animation.setAnimationListener(new CollapseAnimationListener(this, holder));
				}
			} else if (expandedStates.get(position) != null && expandedStates.get(position)) {
				TranslateAnimation anim = new TranslateAnimation(0 - expandedHeight, 0, 0, 0);
				anim.setDuration(300);
				anim.setFillAfter(true);
				holder.rowPanel.startAnimation(anim);
				holder.expandPanel.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(manager.activity, R.anim.slide_out_right_300);
				holder.expandPanel.startAnimation(animation);
				animation.setAnimationListener(new PositionCollapseListener(this, holder, position));
			} else {
				holder.expandPanel.setVisibility(View.GONE);
				holder.expandPanel.clearAnimation();
				holder.rowPanel.clearAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
