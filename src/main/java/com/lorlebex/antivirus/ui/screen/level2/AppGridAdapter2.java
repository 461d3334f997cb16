/*
 * Shows the packages in AppBackupFragment2.selectedPackages as a grid, four cells to a list row,
 * taking each cell's icon and text from the matching entry in appList. getCount turns the
 * selection size into a row count. getView maps a row to the first of its four selection indices,
 * hides cells two to four, then shows each one whose index is inside the selection. Both methods
 * read the fragment's state at call time, so once notified the grid follows any change to the
 * selection.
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

public class AppGridAdapter2 extends BaseAdapter {

    final AppBackupFragment2 fragment;

    public AppGridAdapter2(AppBackupFragment2 fragment) {
        this.fragment = fragment;
    }

    // four apps per row
    @Override
    public int getCount() {
        // Rows are the selection size divided by four, rounded up: 9 packages give 2 with
        // remainder 1, so 3 rows; 8 give 2; an empty selection gives 0 rows.
        return fragment.selectedPackages.size()%4 == 0 ? fragment.selectedPackages.size()/4 : (fragment.selectedPackages.size()/4 + 1);
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no object of their own; item and id are both the row position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used, so each row starts from
        // the layout's defaults.
        View v = inflater.inflate(R.layout.app_grid_cell, null);
        ImageView av1 = (ImageView) v.findViewById(R.id.av_cell1);
        ImageView av2 = (ImageView) v.findViewById(R.id.av_cell2);
        ImageView av3 = (ImageView) v.findViewById(R.id.av_cell3);
        ImageView av4 = (ImageView) v.findViewById(R.id.av_cell4);

        TextView n1 = (TextView) v.findViewById(R.id.app_name_1);
        TextView n2 = (TextView) v.findViewById(R.id.app_name_2);
        TextView n3 = (TextView) v.findViewById(R.id.app_name_3);
        TextView n4 = (TextView) v.findViewById(R.id.app_name_4);

        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.av_layout1);
        LinearLayout layout2 = (LinearLayout) v.findViewById(R.id.av_layout2);
        LinearLayout layout3 = (LinearLayout) v.findViewById(R.id.av_layout3);
        LinearLayout layout4 = (LinearLayout) v.findViewById(R.id.av_layout4);

        // Cells two to four start hidden so that a short last row shows only its filled cells;
        // icons and names go INVISIBLE, their containers GONE.
        av2.setVisibility(View.INVISIBLE);
        av3.setVisibility(View.INVISIBLE);
        av4.setVisibility(View.INVISIBLE);

        n2.setVisibility(View.INVISIBLE);
        n3.setVisibility(View.INVISIBLE);
        n4.setVisibility(View.INVISIBLE);

        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);

        // Row 2 starts at index 8 and covers selection indices 8 to 11.
        int index = position*4;

        // Cell one needs no range check because any position below getCount gives an index below
        // the selection size. If no appList entry matches, the cell keeps the layout's default
        // icon and text.
        for(int i = 0; i< fragment.appList.size(); i++) {
            if(fragment.appList.get(i).getPackageName().equals(fragment.selectedPackages.get(index))) {
                av1.setImageDrawable(fragment.appList.get(i).getIcon());
                // The cell's text comes from the app's getPath().
                n1.setText(fragment.appList.get(i).getPath());
                break;
            }
        }

        // With 9 packages, row 2 has index 8; 9 is not below 9, so cells two to four stay hidden
        // and only cell one shows.
        if(index+1<fragment.selectedPackages.size()) {

            for(int i = 0; i< fragment.appList.size(); i++) {
                if(fragment.appList.get(i).getPackageName().equals(fragment.selectedPackages.get(index+1))) {
                    av2.setImageDrawable(fragment.appList.get(i).getIcon());
                    n2.setText(fragment.appList.get(i).getPath());
                    break;
                }
            }

            av2.setVisibility(View.VISIBLE);
            n2.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
        }

        if(index+2<fragment.selectedPackages.size()) {

            for(int i = 0; i< fragment.appList.size(); i++) {
                if(fragment.appList.get(i).getPackageName().equals(fragment.selectedPackages.get(index+2))) {
                    av3.setImageDrawable(fragment.appList.get(i).getIcon());
                    n3.setText(fragment.appList.get(i).getPath());
                    break;
                }
            }

            av3.setVisibility(View.VISIBLE);
            n3.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
        }

        if(index+3<fragment.selectedPackages.size()) {

            for(int i = 0; i< fragment.appList.size(); i++) {
                if(fragment.appList.get(i).getPackageName().equals(fragment.selectedPackages.get(index+3))) {
                    av4.setImageDrawable(fragment.appList.get(i).getIcon());
                    n4.setText(fragment.appList.get(i).getPath());
                    break;
                }
            }

            av4.setVisibility(View.VISIBLE);
            n4.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
        }


        return v;
    }

}
