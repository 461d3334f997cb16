package com.lorlebex.antivirus.ui.screen.level2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

/**
 * Installed apps of the APK backup page: icon, name, size, whether an archived copy exists (or
 * the backup progress while one is written), and a box that selects the app for backup.
 */
class BackupAppListAdapter extends BaseAdapter {
    final AppBackupFragment2 fragment;

    BackupAppListAdapter(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.appList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(fragment.activity).inflate(R.layout.app_backup_listview_list_item, parent, false);
        }
        final NewAppInfo info = fragment.appList.get(position);

        ImageView icon = (ImageView) row.findViewById(R.id.cleaner_icon_image);
        icon.setImageDrawable(info.getIcon());
        // The app label is kept in path (see AppLoadTask); the package name stands in until then.
        ((TextView) row.findViewById(R.id.title_text)).setText(info.getPath() != null ? info.getPath() : info.getPackageName());
        row.findViewById(R.id.version_text).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.item_size_text)).setText(PackageUtils.formatSizeAdaptive(info.getSize()));
        row.findViewById(R.id.expand_icon).setVisibility(View.GONE);
        row.findViewById(R.id.status_icon_image).setVisibility(View.GONE);

        TextView stateText = (TextView) row.findViewById(R.id.date_text);
        if (info.getCount() > 0 && info.getCount() < 100) {
            stateText.setText(info.getCount() + "%");
            stateText.setVisibility(View.VISIBLE);
        } else if (fragment.isInBackup(info.getPackageName()) && !fragment.isNewerThanBackup(info)) {
            stateText.setText(fragment.activity.getString(R.string.history_backedup));
            stateText.setVisibility(View.VISIBLE);
        } else {
            stateText.setVisibility(View.GONE);
        }

        CheckBox checkBox = (CheckBox) row.findViewById(R.id.check_box);
        checkBox.setChecked(info.isFlagged());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setFlagged(((CheckBox) v).isChecked());
                fragment.updateSummary();
            }
        });
        return row;
    }
}
