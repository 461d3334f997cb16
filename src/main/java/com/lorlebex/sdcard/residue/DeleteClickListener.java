/*
 * Click handler that gathers the text of each checked row among three checkbox and label pairs,
 * sums the matching stored sizes into the owning dialog's totalSize, closes the dialog and passes
 * the gathered folder list to the dialog's static delete thread starter.
 */
package com.lorlebex.sdcard.residue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the checked folders and counts their size as cleaned.
 */
class DeleteClickListener implements View.OnClickListener {
    final AppFolderDeleteDialog activity;
    final String packageName;
    final CheckBox cb1, cb2, cb3;
    final TextView tv1, tv2, tv3;
    final AlertDialog dialog;

    DeleteClickListener(AppFolderDeleteDialog activity, String packageName, CheckBox cb1, TextView tv1,
                        CheckBox cb2, TextView tv2, CheckBox cb3, TextView tv3, AlertDialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.cb1 = cb1;
        this.tv1 = tv1;
        this.cb2 = cb2;
        this.tv2 = tv2;
        this.cb3 = cb3;
        this.tv3 = tv3;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<String> folders = new ArrayList<String>();
        // Reset first so a repeated click recounts rather than adding onto an earlier total; e.g.
        // rows one and three checked gives two paths and folder1Size + folder3Size.
        activity.totalSize = 0;
        // A checked row with empty label text is skipped, so neither its path nor its size is
        // counted.
        if (cb1.isChecked() && tv1.getText().length() > 0) {
            folders.add(tv1.getText().toString());
            activity.totalSize += activity.folder1Size;
        }
        if (cb2.isChecked() && tv2.getText().length() > 0) {
            folders.add(tv2.getText().toString());
            activity.totalSize += activity.folder2Size;
        }
        if (cb3.isChecked() && tv3.getText().length() > 0) {
            folders.add(tv3.getText().toString());
            activity.totalSize += activity.folder3Size;
        }
        dialog.dismiss();
        // If nothing qualifies, an empty list is still passed on.
        AppFolderDeleteDialog.startDeleteThread(activity, folders);
    }
}
