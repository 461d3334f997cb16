/*
 * Binds a list of BackupRecord to history rows. Each row shows a backup or restore icon, a title
 * made of type label, completed count and category label, and a relative time.
 */
package com.lorlebex.antivirus.backup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.backup.BackupRecord;
import com.lorlebex.antivirus.backup.BackupRestoreConstant;
import com.lorlebex.antivirus.utils.Utility;

import java.util.List;

public class BackupHistoryAdaptor extends ArrayAdapter<BackupRecord> {

    Context context;
    int layoutResource;

    List<BackupRecord> backupRecordList;

    public BackupHistoryAdaptor(Context context, int layoutResource, List<BackupRecord> backupRecordList) {
        super(context, layoutResource, backupRecordList);
        this.context = context;
        this.backupRecordList = backupRecordList;
        this.layoutResource = layoutResource;
    }

    @Override
    public BackupRecord getItem(int position) {
        // Reads the same list passed to the base class, so getItem and the base count agree while
        // that list is shared.
        return backupRecordList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, parent, false);

        BackupRecord br = backupRecordList.get(position);
        TextView backup_title = (TextView) rowView.findViewById(R.id.backup_title);
        ImageView backup_image = (ImageView) rowView.findViewById(R.id.backup_image);
        // Any type other than BackUp gets the restore icon.
        if (br.getActionType() == BackupRestoreConstant.ActionType.BackUp) {
            backup_image.setImageDrawable(context.getResources().getDrawable(R.drawable.backup60));
        } else {
            backup_image.setImageDrawable(context.getResources().getDrawable(R.drawable.restore60));
        }
        TextView backup_time = (TextView) rowView.findViewById(R.id.backup_time);
        // Joins the type label, the completed count and the category label with single spaces, for
        // example type label, "12", category label.
        backup_title.setText(context.getString(br.getActionType().getTextResource()) + " " + br.getTotalCompleted() + " " + context.getString(br.getActionCategory().getTextResource()));

        backup_time.setText(Utility.formatTimeAgo(br.getTimeBackUp()));
        return rowView;
    }


}
