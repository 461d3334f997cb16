/*
 * Lays out archivedPaths in rows of four cells. Each cell shows the icon and path text of the
 * apkInfos entry whose APK path equals that cell's path string. getCount rounds the path count up
 * to whole rows. getView inflates a row, hides cells 1 to 3, and then shows each one only when its
 * index is still within archivedPaths. Both lists belong to AppBackupArchivedFragment.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class AppBackupGridAdapter extends BaseAdapter {

    final AppBackupArchivedFragment screen;

    public AppBackupGridAdapter(AppBackupArchivedFragment fragment) {
        screen = fragment;
    }

    @Override
    public int getCount() {
        // This is ceiling division: 8 paths give 2 rows, 9 give 3, and 0 give 0.
        if (screen.archivedPaths.size() % 4 == 0) {
            return screen.archivedPaths.size() / 4;
        } else {
            return screen.archivedPaths.size() / 4 + 1;
        }
    }


    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the row position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) screen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View gridView = mInflater.inflate(R.layout.widget_gridview_appbackup_item, null);

        ImageView iv0 = (ImageView) gridView.findViewById(R.id.ivBackupAppIcon1);
        ImageView iv1 = (ImageView) gridView.findViewById(R.id.ivBackupAppIcon2);
        ImageView iv2 = (ImageView) gridView.findViewById(R.id.ivBackupAppIcon3);
        ImageView iv3 = (ImageView) gridView.findViewById(R.id.ivBackupAppIcon4);

        TextView tv0 = (TextView) gridView.findViewById(R.id.tvBackupAppText1);
        TextView tv1 = (TextView) gridView.findViewById(R.id.tvBackupAppText2);
        TextView tv2 = (TextView) gridView.findViewById(R.id.tvBackupAppText3);
        TextView tv3 = (TextView) gridView.findViewById(R.id.tvBackupAppText4);

        LinearLayout appContainer0 = (LinearLayout) gridView.findViewById(R.id.llAppContainer1);
        LinearLayout appContainer1 = (LinearLayout) gridView.findViewById(R.id.llAppContainer2);
        LinearLayout appContainer2 = (LinearLayout) gridView.findViewById(R.id.llAppContainer3);
        LinearLayout appContainer3 = (LinearLayout) gridView.findViewById(R.id.llAppContainer4);

        // Cell 0 is never hidden because each counted row holds at least one path; with 9 paths,
        // row 2 holds only index 8.
        iv1.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        iv3.setVisibility(View.INVISIBLE);
        tv1.setVisibility(View.INVISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        tv3.setVisibility(View.INVISIBLE);
        appContainer1.setVisibility(View.GONE);
        appContainer2.setVisibility(View.GONE);
        appContainer3.setVisibility(View.GONE);

        // The first path index of the row is four times the position, so row 2 starts at index 8.
        int index = position * 4;
        // When no apkInfos entry matches, the cell keeps the icon and text from the layout.
        for (int i = 0; i < screen.apkInfos.size(); i++) {
            if (screen.apkInfos.get(i).getApkPath().equals(screen.archivedPaths.get(index))) {
                iv0.setImageDrawable(screen.apkInfos.get(i).getIcon());
                // The cell text is getPath of the matched entry, not the APK path used for
                // matching.
                tv0.setText(screen.apkInfos.get(i).getPath());
                break;
            }
        }

        // For row 2 of 9 paths, 9 < 9 fails, so cells 1 to 3 stay hidden.
        if (position * 4 + 1 < screen.archivedPaths.size()) {
            int slot1 = position * 4 + 1;
            for (int i = 0; i < screen.apkInfos.size(); i++) {
                if (screen.apkInfos.get(i).getApkPath().equals(screen.archivedPaths.get(slot1))) {
                    iv1.setImageDrawable(screen.apkInfos.get(i).getIcon());
                    tv1.setText(screen.apkInfos.get(i).getPath());
                    break;
                }
            }
            iv1.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            appContainer1.setVisibility(View.VISIBLE);
        }

        // With 10 paths, row 2 shows index 9 in cell 1 but not index 10 here.
        if (position * 4 + 2 < screen.archivedPaths.size()) {
            int slot2 = position * 4 + 2;
            for (int i = 0; i < screen.apkInfos.size(); i++) {
                if (screen.apkInfos.get(i).getApkPath().equals(screen.archivedPaths.get(slot2))) {
                    iv2.setImageDrawable(screen.apkInfos.get(i).getIcon());
                    tv2.setText(screen.apkInfos.get(i).getPath());
                    break;
                }
            }
            iv2.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            appContainer2.setVisibility(View.VISIBLE);
        }
        // Cell 3 appears only when the row is full, which means at least four times the position
        // plus four paths.
        if (position * 4 + 3 < screen.archivedPaths.size()) {
            int slot3 = position * 4 + 3;
            for (int i = 0; i < screen.apkInfos.size(); i++) {
                if (screen.apkInfos.get(i).getApkPath().equals(screen.archivedPaths.get(slot3))) {
                    iv3.setImageDrawable(screen.apkInfos.get(i).getIcon());
                    tv3.setText(screen.apkInfos.get(i).getPath());
                    break;
                }
            }
            iv3.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            appContainer3.setVisibility(View.VISIBLE);
        }


        return gridView;
    }

}
