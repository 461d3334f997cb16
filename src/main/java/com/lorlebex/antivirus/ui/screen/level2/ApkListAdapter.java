/*
 * Binds each entry of the fragment's apkInfos list to a layout_app_item row. The list is read live
 * from the fragment, so the count and contents follow any replacement or removal there. Each row
 * shows the icon, path, formatted size and a selection checkbox, plus a risk label and badge
 * chosen from the entry's score and fields. Binding a row also copies installed-app data into the
 * entry through the fragment's updateAppInfo. Each checkbox gets a fresh ItemCheckClickListener
 * that toggles selection and refreshes the summary.
 */
package com.lorlebex.antivirus.ui.screen.level2;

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
import com.lorlebex.antivirus.data.ApkInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

public class ApkListAdapter extends BaseAdapter {
    final AppBackupArchivedFragment fragment;

    public ApkListAdapter(AppBackupArchivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.apkInfos.size();
    }

    /**
     * Returns null here and 0 for ids. Callers such as AppItemClickListener read fragment.apkInfos
     * by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AppItemHolder holder = null;
        // Views are inflated and looked up once per new row and cached in a holder on the tag, and
        // recycled rows reuse that holder. Every field below must therefore be reset on each bind,
        // or values from another entry stay visible.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.activity.getSystemService(fragment.activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_app_item, viewGroup, false);
            holder = new AppItemHolder(fragment);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.image_app);
            holder.badgeIcon = (ImageView) convertView.findViewById(R.id.image_app_badge);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_appname);
            holder.sizeText = (TextView) convertView.findViewById(R.id.text_appversion);
            holder.dateText = (TextView) convertView.findViewById(R.id.text_appsummary);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_appdisk);
            holder.checkBox  = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.image_app_scan);
            holder.container = (LinearLayout) convertView.findViewById(R.id.view_container);
            convertView.setTag(holder);

        } else {
            holder = (AppItemHolder) convertView.getTag();
        }

        ApkInfo apkInfo = fragment.apkInfos.get(i);

        if (apkInfo != null) {
            // The label starts hidden and the badge is cleared on each bind. The checks below
            // reveal them only when a rule matches.
            holder.dateText.setVisibility(View.GONE);

            // Besides reporting whether a matching installed package exists, this call overwrites
            // the entry's score, version code, activities and category. The rules below therefore
            // see the installed-app values.
            boolean has = fragment.updateAppInfo(apkInfo.getPackageName(), i);
            if (has) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
            holder.badgeIcon.setImageDrawable(null);


            // The checks run in order, and later matches overwrite earlier ones. For example, a
            // score-7 entry that also meets the version-code rule ends up showing the adware label
            // and badge.
            if (apkInfo.getScore() >= 8) {
                holder.dateText.setText(fragment.activity.getResources().getString(R.string.msg_dangerous));
                holder.dateText.setTextColor(fragment.activity.getResources().getColor(R.color.red_dark));
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageResource(R.drawable.badge_malware);
            }
            if (apkInfo.getVersionCode() == 1 && !apkInfo.isHidden() && apkInfo.getActivities().length != 0) {
                holder.dateText.setText(fragment.activity.getResources().getString(R.string.title_app));
                holder.dateText.setTextColor(fragment.activity.getResources().getColor(R.color.orange));
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageResource(R.drawable.badge_privacy);
            }

            if (apkInfo.getScore() == 7) {
                holder.dateText.setText(fragment.activity.getResources().getString(R.string.title_adware));
                holder.dateText.setTextColor(fragment.activity.getResources().getColor(R.color.orange));
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageResource(R.drawable.badge_adware);
            }
            // Score 6 reuses the adware badge but with the riskware text.
            if (apkInfo.getScore() == 6) {
                holder.dateText.setText(fragment.activity.getResources().getString(R.string.text_riskware));
                holder.dateText.setTextColor(fragment.activity.getResources().getColor(R.color.orange));
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageResource(R.drawable.badge_adware);
            }

            if (apkInfo.getIcon() != null) {
                Drawable d = apkInfo.getIcon();
                holder.appIcon.setImageDrawable(d);
            } else {
                holder.appIcon.setImageDrawable(null);
            }
            // The name field shows the APK path, while the version text is set but then hidden.
            holder.nameText.setText(apkInfo.getPath());
            holder.sizeText.setText("v "+apkInfo.getVersion());
            holder.sizeText.setVisibility(View.GONE);

            holder.statusText.setText(PackageUtils.formatSizeAdaptive(apkInfo.getSize()));

            // The checkbox reflects the entry's own selected flag. A new listener on each bind
            // ties clicks to the entry currently shown in this row.
            holder.checkBox.setChecked(apkInfo.isSelected());
            holder.checkBox.setOnClickListener(new ItemCheckClickListener(this, apkInfo));

        }

        return convertView;
    }

}
