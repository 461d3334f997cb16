/*
 * Supplies the rows of the app-lock list from the fragment's displayedItems, where synthetic
 * section header entries sit between app entries in display order. A header row hides its icon and
 * gets the lighter grey background. For the locked and recommended sections, a header row also
 * shows a checkbox bound to the fragment's all-checked flag. An app row shows its icon and a
 * checkbox bound to that entry's checked state. The click listeners are created on every bind and
 * hold this adapter, so a toggle updates the fragment's lists and then calls notifyDataSetChanged
 * to redraw.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.List;

public class AppListAdapter2 extends BaseAdapter {
    final AppLockFragment fragment;
    AppFilter filter = new AppFilter(this);
    /**
     * Holds the same list object as the fragment's displayedItems at construction, so entries
     * added to that list later show up here, but reassigning the fragment field would not.
     */
    List<NewAppInfo> apps = null;
    /**
     * Constructor
     */
    public AppListAdapter2(AppLockFragment fragment) {
        this.fragment = fragment;
        apps = fragment.displayedItems;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow an app when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // Rows are recycled: a row is inflated and its child views are cached in a holder only the
        // first time, and reused rows get the holder back from the tag. Because of this reuse,
        // every branch below sets visibility and checked state explicitly, or a row would keep the
        // previous item's state.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater)fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_item_app, parent, false);
            holder = new ItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        try {
            if (fragment.displayedItems == null)
                return convertView;
            NewAppInfo appInfo = apps.get(position);
            if (appInfo != null) {

                // A header is recognised by its path containing a section title followed by " (",
                // the form loadAppList builds, such as the locked title plus " (3)" for three
                // locked apps.
                if(fragment.isSectionHeader(appInfo.getPath())){

                    holder.icon.setVisibility(View.GONE);

                    if(appInfo.getPath().contains(fragment.getResources().getString(R.string.locked_apps) + " (")){
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(fragment.allLockedChecked);
                        holder.checkBox.setOnClickListener(new SelectAllLockedHeaderListener(this));
                    } else if (appInfo.getPath().contains(fragment.getResources().getString(R.string.recommended_to_lock) + " (")){
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(fragment.allRecommendedChecked);
                        holder.checkBox.setOnClickListener(new SelectAllRecommendedHeaderListener(this));
                    } else {
                        // The unlocked-apps header gets no checkbox.
                        holder.checkBox.setVisibility(View.GONE);
                    }

                    holder.container.setBackgroundColor(fragment.getResources().getColor(R.color.avt_grey_100));
                } else {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.title.setTypeface(Typeface.DEFAULT);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.container.setBackgroundColor(fragment.getResources().getColor(R.color.avt_grey_500));
                    if(appInfo.isChecked()){
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    // The position is stored as a string tag on the checkbox.
                    holder.checkBox.setTag("" + position);
                    holder.checkBox.setOnClickListener(new ItemCheckListener(this, holder, appInfo));
                }

                holder.icon.setImageDrawable(PackageUtils.getAppIcon(appInfo.getPackageName()));
                holder.title.setText(appInfo.getPath());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    public Filter getFilter(){
        return filter;
    }
}
