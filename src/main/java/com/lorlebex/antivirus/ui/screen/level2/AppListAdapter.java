/*
 * Feeds the app-lock list by binding each entry of visibleItems to a recycled row; visibleItems
 * starts as the fragment's displayItems and is replaced by AppListFilter's results. Header entries
 * are told apart by their label text, not by type. Each row is styled as one of three kinds: the
 * sensitive-apps header with a select-all checkbox, the plain other-apps separator, or an ordinary
 * app with its own checkbox. Checkbox clicks go to AdapterSelectAllListener or
 * AppCheckClickListener, which change flags on the shared NewAppInfo objects and call back into
 * the fragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and getView; it is the same list object as
     * fragment.displayItems until a filter publishes a new one.
     */
    List<NewAppInfo> visibleItems = null;

    final AppLockSelectFragment fragment;

    /**
     * Filter bound to this adapter; its published results replace visibleItems.
     */
    AppListFilter filter = new AppListFilter(this);

    public AppListAdapter(AppLockSelectFragment fragment) {
        this.fragment = fragment;
        visibleItems = fragment.displayItems;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id refers to a different app whenever the filtered list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder vh;
        // A row is inflated only when there is no view to recycle; its child views are cached in
        // an AppViewHolder kept as the tag, so reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_app_list_applock, parent, false);

            vh = new AppViewHolder(this);
            vh.icon = (ImageView) convertView.findViewById(R.id.icon_image);
            vh.label = (TextView) convertView.findViewById(R.id.txt_app_name);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            vh.container = (LinearLayout) convertView.findViewById(R.id.display_container);
            convertView.setTag(vh);
        } else {
            vh = (AppViewHolder) convertView.getTag();
        }

        try {
            if (fragment.displayItems != null) {
                final NewAppInfo item = visibleItems.get(position);
                // Group label entries are built as the label string plus " (" and a count, so
                // finding that prefix inside an entry's path picks the header styling.
                if (item != null) {
                    //for header
                    if (item.getPath().contains(fragment.getResources().getString(R.string.app_lock_sensitive_app) + " (")) {
                        vh.icon.setVisibility(View.GONE);
                        vh.checkBox.setButtonDrawable(fragment.getResources().getDrawable(R.drawable.btn_check_box_dark));
                        vh.checkBox.setVisibility(View.VISIBLE);
                        vh.checkBox.setChecked(fragment.allSelected);
                        vh.container.setBackgroundColor(fragment.getResources().getColor(R.color.md_white_1000));
                        // A new listener is attached on every bind because a recycled view still
                        // carries the listener of the row it showed before.
                        vh.checkBox.setOnClickListener(new AdapterSelectAllListener(this));
                        //for other apps separator
                    } else if (item.getPath().contains(fragment.getResources().getString(R.string.text_other) + " (")) {
                        // The other-apps separator hides its checkbox, so that group has no
                        // select-all control in the list.
                        vh.icon.setVisibility(View.GONE);
                        vh.checkBox.setVisibility(View.GONE);
                        vh.container.setBackgroundColor(fragment.getResources().getColor(R.color.md_white_1000));
                    } else {
                        //other items
                        vh.icon.setVisibility(View.VISIBLE);
                        // Each branch resets visibility, drawable, background and checked state,
                        // since the view may have shown a row of another kind before.
                        vh.label.setTypeface(Typeface.DEFAULT);
                        vh.checkBox.setButtonDrawable(fragment.getResources().getDrawable(R.drawable.check_box_selector));
                        vh.checkBox.setVisibility(View.VISIBLE);
                        vh.container.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                        vh.checkBox.setChecked(item.isFlagged());
                        vh.checkBox.setTag("" + position);
                        vh.checkBox.setOnClickListener(new AppCheckClickListener(this, item));
                    }
                    // Icon and label are set for every entry, headers included; for headers the
                    // icon view is already hidden.
                    vh.icon.setImageDrawable(PackageUtils.getAppIcon(item.getPackageName()));
                    vh.label.setText(item.getPath());
                }
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the row keeps whatever it had been
            // set to so far.
            e.printStackTrace();
        }
        return convertView;
    }

}
