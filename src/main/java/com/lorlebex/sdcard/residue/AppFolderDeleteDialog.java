/*
 * Runs as an activity that shows a dialog listing the external-storage folders recorded for one
 * package, with their sizes, so the user can choose which to delete. onCreate reads the package
 * and app name from the intent extras and reduces the stored records to distinct top-level folder
 * names. It then sizes each folder by walking it recursively and fills up to three checkbox rows.
 * The OK listener receives the checkboxes and their labels, deletion is handed to a DeleteThread
 * through startDeleteThread, and showCleanFinishDialog reports whatever totalSize holds when it
 * runs.
 */
package com.lorlebex.sdcard.residue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.BaseActivity;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppFolderDeleteDialog extends BaseActivity {
    /**
     * Distinct second path segments of the package's records, in first-seen order; only the first
     * three get a row in the dialog.
     */
    List<String> folderNames = new ArrayList<String>();
    /**
     * Reset to 0 in onCreate and shown by showCleanFinishDialog, formatted as it stands when that
     * method runs.
     */
    long totalSize;
    long folder1Size, folder2Size, folder3Size;
    Handler uiHandler = new ResultHandler(this);

    /**
     * Starts the deletion on a new thread and returns at once, leaving the UI thread free while
     * files are removed.
     */
    static void startDeleteThread(AppFolderDeleteDialog dialog, List list) {
        new DeleteThread(dialog, list).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final String packageName = intent.getStringExtra("package");
        final String appName = intent.getStringExtra("name");

        for (String key : Utility.listFolderRecords(packageName)) {
            // A record such as "/Foo/bar/" splits into "", "Foo" and "bar", so parts[1] is the
            // top-level folder "Foo"; a key with no "/" gives one part and is skipped.
            String[] parts = key.split("/");
            if (parts.length > 1 && !folderNames.contains(parts[1])) { // folder
                folderNames.add(parts[1]);
            }
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(
                com.lorlebex.antivirus.R.layout.dialog_clean_residual_files, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);

        TextView merge_description_label = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.header_title);

        final AlertDialog dialog = builder.create();
        Button cancel_button = (Button) dialogView.findViewById(com.lorlebex.antivirus.R.id.cancel_button);
        Button ok_button = (Button) dialogView.findViewById(com.lorlebex.antivirus.R.id.ok_button);

        LinearLayout folder1L = (LinearLayout) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder1_layout);
        LinearLayout folder2L = (LinearLayout) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder2_layout);
        LinearLayout folder3L = (LinearLayout) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder3_layout);

        final CheckBox cb1 = (CheckBox) dialogView.findViewById(com.lorlebex.antivirus.R.id.folder1_checkbox);
        final CheckBox cb2 = (CheckBox) dialogView.findViewById(com.lorlebex.antivirus.R.id.folder2_checkbox);
        final CheckBox cb3 = (CheckBox) dialogView.findViewById(com.lorlebex.antivirus.R.id.folder3_checkbox);

        final TextView folder1TV = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder1_textview);
        final TextView folder2TV = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder2_textview);
        final TextView folder3TV = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder3_textview);

        TextView folder1Size_tv = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder1size_textview);
        TextView folder2Size_tv = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder2size_textview);
        TextView folder3Size_tv = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.folder3size_textview);

        TextView residual_files_size_tv = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.residual_files_size_label);
        // The resource text has the placeholders "appname" and "xxx". "xxx" gets the summed size
        // of every listed folder, including any beyond the third, before the result is rendered as
        // HTML.
        String sizeInfo = getString(com.lorlebex.antivirus.R.string.residual_files_size)
                .replace("appname", appName).replace("xxx", formatTotalSize());
        residual_files_size_tv.setText(Html.fromHtml(sizeInfo));
        merge_description_label.setText(R.string.device_dialog_info_title);

        folder1TV.setText("");
        folder2TV.setText("");
        folder3TV.setText("");

        // The size fields are cleared only after sizeInfo is built, and sizeInfo does not use
        // them.
        totalSize = 0;
        folder1Size = 0;
        folder2Size = 0;
        folder3Size = 0;

        // At most one of these three blocks runs; an empty folder list, or one with more than
        // three names, fills and checks no row.
        if (folderNames.size() == 1) {
            folder1Size = folderSize(folderNames.get(0));

            folder1L.setVisibility(View.VISIBLE);
            folder1TV.setText(folderNames.get(0));
            folder1Size_tv.setText(formatSize(folder1Size));
            cb1.setChecked(true);
        }

        if (folderNames.size() == 2) {
            folder1Size = folderSize(folderNames.get(0));

            folder1L.setVisibility(View.VISIBLE);
            folder1TV.setText(folderNames.get(0));
            folder1Size_tv.setText(formatSize(folder1Size));
            cb1.setChecked(true);

            folder2Size = folderSize(folderNames.get(1));

            folder2L.setVisibility(View.VISIBLE);
            folder2TV.setText(folderNames.get(1));
            folder2Size_tv.setText(formatSize(folder2Size));
            cb2.setChecked(true);
        }

        if (folderNames.size() == 3) {
            folder1Size = folderSize(folderNames.get(0));

            folder1L.setVisibility(View.VISIBLE);
            folder1TV.setText(folderNames.get(0));
            folder1Size_tv.setText(formatSize(folder1Size));
            cb1.setChecked(true);

            folder2Size = folderSize(folderNames.get(1));

            folder2L.setVisibility(View.VISIBLE);
            folder2TV.setText(folderNames.get(1));
            folder2Size_tv.setText(formatSize(folder2Size));
            cb2.setChecked(true);

            folder3Size = folderSize(folderNames.get(2));

            folder3L.setVisibility(View.VISIBLE);
            folder3TV.setText(folderNames.get(2));
            folder3Size_tv.setText(formatSize(folder3Size));
            cb3.setChecked(true);
        }

        // The listener receives each checkbox paired with the text view holding its folder name,
        // so the chosen names can be read from the labels; unused rows keep empty text.
        ok_button.setOnClickListener(new DeleteClickListener(
                this, packageName, cb1, folder1TV, cb2, folder2TV, cb3, folder3TV, dialog));

        cancel_button.setOnClickListener(new CancelClickListener(this, dialog));

        // The dialog is shown only while the activity is not finishing.
        if (dialog != null) {
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Sums the recursive size of every name in folderNames under the external storage root, then
     * formats it as formatSize does. For example, 1,536 bytes give "1.5KB", and 3,145,728 bytes
     * give 3072 KB, which is over 1024 and so becomes "3.0MB".
     */
    private String formatTotalSize() {
        long sizeBytes = 0;
        for (String folderName : folderNames) {
            File ff = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
            sizeBytes += computeFolderSize(ff);
        }

        double sizeKB = sizeBytes / 1024.0;
        String sizeUnit = "KB";
        // The switch to MB needs strictly more than 1024 KB, so exactly 1,048,576 bytes reads
        // "1024.0KB".
        if (sizeKB > 1024) {
            sizeKB = sizeKB / 1024.0;
            sizeUnit = "MB";
        }

        // Rounds to two decimals: 1.23456 KB becomes 123 hundredths, giving "1.23KB".
        return Math.round(sizeKB * 100) / 100.0 + sizeUnit;
    }

    /**
     * Returns the size in bytes of one folder named relative to the external storage root; a
     * missing folder gives 0.
     */
    private long folderSize(String folderName) {
        long size = 0;
        File ff = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        size += computeFolderSize(ff);
        return size;
    }

    /**
     * Applies the same KB/MB conversion and two-decimal rounding as formatTotalSize to a single
     * byte count.
     */
    private static String formatSize(long sizeBytes) {
        double sizeKB = sizeBytes / 1024.0;
        String sizeUnit = "KB";
        if (sizeKB > 1024) {
            sizeKB = sizeKB / 1024.0;
            sizeUnit = "MB";
        }

        return Math.round(sizeKB * 100) / 100.0 + sizeUnit;
    }

    /**
     * Adds up the lengths of all files below dir, descending into subdirectories; directory
     * entries add nothing themselves. A path that does not exist, is a plain file or cannot be
     * listed counts as 0.
     */
    private long computeFolderSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size += computeFolderSize(files[i]);
                    } else {
                        size += files[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Removes the tree depth-first, deleting children before their directory because File.delete
     * only removes empty directories. The boolean results of delete are ignored, so a failure
     * leaves the entry in place without notice.
     */
    final void deleteRecursively(String absPath) {
        File f = new File(absPath);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                new StringBuilder("delete ").append(f.toString());
                f.delete();
            } else {
                for (File child : files) {
                    deleteRecursively(child.toString());
                }
                // Once the children are gone, the directory itself is deleted. It stays if any
                // child could not be removed.
                f.delete();
            }
        } else {
            new StringBuilder("delete ").append(f.toString());
            f.delete();
        }
    }

    /**
     * Builds a second dialog from its own layout and puts totalSize, formatted by formatSize, into
     * the "xxx" placeholder of the finish text.
     */
    public final void showCleanFinishDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(
                com.lorlebex.antivirus.R.layout.dialog_clean_residue_finish, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        AlertDialog dialog = builder.create();
        TextView titleLabel = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.header_title);
        TextView description = (TextView) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.merge_description_label);
        titleLabel.setText(R.string.device_dialog_info_title);
        String sizeInfo = this.getString(com.lorlebex.antivirus.R.string.residual_files_finish);
        sizeInfo = sizeInfo.replace("xxx", formatSize(totalSize));
        description.setText(Html.fromHtml(sizeInfo));

        Button button = (Button) dialogView
                .findViewById(com.lorlebex.antivirus.R.id.ok_button);
        button.setOnClickListener(new FinishOkListener(this, dialog));

        // Same guard as in onCreate: nothing is shown while the activity is finishing.
        if (dialog != null) {
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }
}
