/*
 * Binds each entry of the fragment's apkList to a row view and reuses recycled rows through a
 * ViewHolder kept in the view's tag. For each row it asks the fragment whether a scan result
 * exists, which decides the expand icon. It picks a status label and icon from the item's priority
 * and risk fields, and wires the checkbox to an ItemCheckClickListener. The row count is read
 * straight from apkList, so the fragment must call notifyDataSetChanged after it changes that
 * list.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.ApkItem;
import com.lorlebex.antivirus.utils.PackageUtils;

public class AppBackupAdapter extends BaseAdapter {
    final AppBackupArchivedFragment outer;

    public AppBackupAdapter(AppBackupArchivedFragment outer) {
        this.outer = outer;
    }

    @Override
    public int getCount() {
        return outer.apkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0, so click handlers read apkList by
        // position instead of going through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in a holder to skip findViewById on later binds.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.outer.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.app_backup_listview_list_item, parent, false);
            viewHolder = new ViewHolder(outer);
            viewHolder.appIcon = (ImageView) convertView
                    .findViewById(R.id.cleaner_icon_image);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.status_icon_image);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.title_text);
            viewHolder.sizeText = (TextView) convertView
                    .findViewById(R.id.version_text);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.date_text);
            viewHolder.countText = (TextView) convertView
                    .findViewById(R.id.item_size_text);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_box);
            viewHolder.expandIcon = (ImageView) convertView
                    .findViewById(R.id.expand_icon);
            viewHolder.rowLayout = (LinearLayout) convertView
                    .findViewById(R.id.row_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApkItem apkitem = outer.apkList.get(position);

        // A null entry is not rebound, so a recycled row keeps showing its previous item.
        if (apkitem != null) {
            // Each bind hides the label and clears the status icon so a recycled row does not keep
            // the previous item's warning; each matching branch below shows them again.
            viewHolder.dateText.setVisibility(View.GONE);
            // show expand icon
            if (this.outer.syncScanResult(apkitem.getPackageName(), position)) {
                viewHolder.expandIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expandIcon.setVisibility(View.GONE);
            }
            viewHolder.statusIcon.setImageDrawable(null);
            // These checks are not exclusive, and each later branch overwrites the label, colour
            // and icon, so the last match wins. For example, a risky item with priority 7 ends up
            // showing privacy violated on a green arrow.
            if (apkitem.getPriority() >= 8) {
                viewHolder.dateText.setText(outer.activity.getResources().getString(
                        R.string.virus_detected));
                viewHolder.dateText.setTextColor(outer.activity.getResources()
                        .getColor(R.color.risky_color));
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.statusIcon
                        .setImageResource(R.drawable.ic_action_alert_warning_ad);
            }
            // The risky test needs all three conditions: version code 1, not legit, and a
            // non-empty activity array. getActivities must not return null here, or reading its
            // length throws.
            if (apkitem.getVersionCode() == 1 && !apkitem.isLegit()
                    && apkitem.getActivities().length != 0) {
                viewHolder.dateText.setText(outer.activity.getResources().getString(
                        R.string.risky_app_label));
                viewHolder.dateText.setTextColor(outer.activity.getResources()
                        .getColor(R.color.primary_text_color));
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_risky_warning);
            }

            // Priorities 7 and 6 share the green arrow icon and the ordinary text colour and
            // differ only in the label string.
            if (apkitem.getPriority() == 7) {
                viewHolder.dateText.setText(outer.activity.getResources().getString(
                        R.string.privacy_violated));
                viewHolder.dateText.setTextColor(outer.activity.getResources()
                        .getColor(R.color.primary_text_color));
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_arrow_green);
            }
            if (apkitem.getPriority() == 6) {
                viewHolder.dateText.setText(outer.activity.getResources().getString(
                        R.string.security_threatened));
                viewHolder.dateText.setTextColor(outer.activity.getResources()
                        .getColor(R.color.primary_text_color));
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.dateText.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.drawable.ic_arrow_green);
            }

            // The icon may be any drawable type; a null icon clears the image left by a recycled row.
            Drawable d = apkitem.getIcon();
            viewHolder.appIcon.setImageDrawable(d);

            viewHolder.titleText.setText(apkitem.getAppLabel());
            // The version text is set here but hidden on the next line, so it never shows.
            viewHolder.sizeText.setText("v " + apkitem.getVersion());
            viewHolder.sizeText.setVisibility(View.GONE);

            // The formatted size goes to the view found under item_size_text, held as countText,
            // while sizeText carries the version.
            viewHolder.countText.setText(PackageUtils.formatSize(apkitem.getSize()));
            viewHolder.checkBox.setChecked(apkitem.isSelected());
            // A new listener is attached on every bind so that a recycled checkbox acts on the
            // item now shown and not on the one it first displayed.
            viewHolder.checkBox.setOnClickListener(new ItemCheckClickListener(this, apkitem));

        }

        return convertView;
    }
}
