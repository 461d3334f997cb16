/*
 * Supplies a list view with one row per entry in the owning VirusScanFragment's riskFiles list.
 * Each row shows the file name or app label, an icon, the virus name colored by priority, the
 * formatted size, the full path and a checkbox. Checkbox clicks are written back to the same list
 * through AppCheckBoxListener.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.PackageUtils;

public class AppListAdapter6 extends BaseAdapter {

    final VirusScanFragment owner;

    public AppListAdapter6(VirusScanFragment outer) {
        owner = outer;
    }

    @Override
    public int getCount() {

        return owner.riskFiles.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, boxed as an Integer, not the riskFiles entry.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_risk_item, null);
        final ImageView riskIcon = (ImageView) rowView.findViewById(R.id.risk_icon);
        CustomTextView riskName = (CustomTextView) rowView.findViewById(R.id.risk_file_name);
        CustomTextView riskDescription = (CustomTextView) rowView.findViewById(R.id.risk_description);
        CustomTextView riskSize = (CustomTextView) rowView.findViewById(R.id.risk_size);
        CustomTextView riskPath = (CustomTextView) rowView.findViewById(R.id.risk_path);
        final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.risk_checkbox);

        String fullName = owner.riskFiles.get(position).getApkPath();
        // Keeps the text after the last slash, so "/data/app/foo.apk" gives "foo.apk". With no
        // slash, lastIndexOf returns -1, the start index becomes 0 and the whole path is kept.
        String shortName = fullName.substring(fullName.lastIndexOf("/") + 1);
        String description = owner.riskFiles.get(position).getVirusName();
        int riskType = owner.riskFiles.get(position).getPriority();
        riskIcon.setImageResource(R.drawable.icon_risk);
        riskName.setText(shortName);
        // Priorities 6 and 7 take the advertise color and 8 and above the virus color. Any lower
        // value keeps the layout's own text color.
        if (riskType == 7 || riskType == 6) {
            riskDescription.setTextColor(owner.getResources().getColor(R.color.advertise));
        } else if (riskType >= 8) {
            riskDescription.setTextColor(owner.getResources().getColor(R.color.virus));
        }
        riskDescription.setText(description);
        riskSize.setText(PackageUtils.formatSize(owner.riskFiles.get(position).getSize()));
        riskPath.setText(fullName);
        checkBox.setChecked(owner.riskFiles.get(position).isChecked());

        // An app label, when present, replaces both the file name and the generic risk icon set
        // above.
        if (owner.riskFiles.get(position).getAppLabel() != null) {
            riskName.setText(owner.riskFiles.get(position).getAppLabel());
            riskIcon.setImageDrawable(owner.riskFiles.get(position).getIcon());
        }

        // The listener captures this position, so the row writes its checkbox state to the
        // matching riskFiles entry.
        checkBox.setOnClickListener(
                new AppCheckBoxListener(this, position, checkBox)
        );


        return rowView;
    }

}
