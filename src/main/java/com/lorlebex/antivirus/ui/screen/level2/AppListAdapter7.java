/*
 * Turns the fragment's wifiNetworks list into rows of row_wifi_item for a list view, reading each
 * entry as an AppRisk. Rows reuse a view holder stored in the view's tag. Each row shows a signal
 * icon chosen by the entry's score, its label, and a green secure or red insecure status that
 * depends on isEnabled.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AppRisk;
import com.lorlebex.antivirus.ui.screen.ActivityMain;

public class AppListAdapter7 extends BaseAdapter {

    final WifiFragment fragment;

    public AppListAdapter7(WifiFragment fragment)
    {
        this.fragment = fragment;
    }

    public int getCount()
    {
        // The count reads the fragment's list directly, so the list must not change without the
        // adapter being notified.
        return fragment.wifiNetworks.size();
    }

    public Object getItem(int i)
    {
        // getItem and getItemId return placeholders, because getView reads the list itself by
        // position.
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AppListViewHolder applistviewholder;
        // A null view means there is no recycled row, so a new one is inflated and its child views
        // are looked up once and cached in the holder tag.
        if (view == null)
        {
            view = ((LayoutInflater)fragment.activity.getSystemService("layout_inflater")).inflate(R.layout.row_wifi_item, viewgroup, false);
            applistviewholder = new AppListViewHolder(fragment);
            applistviewholder.icon = (ImageView)view.findViewById(R.id.iv_wifi_signal);
            applistviewholder.selectedIcon = (ImageView)view.findViewById(R.id.iv_wifi_lock);
            applistviewholder.titleText = (TextView)view.findViewById(R.id.tv_wifi_ssid);
            applistviewholder.statusIcon = (ImageView)view.findViewById(R.id.iv_wifi_state);
            applistviewholder.statusText = (TextView)view.findViewById(R.id.tv_wifi_state);
            view.setTag(applistviewholder);
        } else
        {
            // A recycled row carries the holder that was stored when it was first inflated.
            applistviewholder = (AppListViewHolder)view.getTag();
        }
        AppRisk apprisk = (AppRisk)fragment.wifiNetworks.get(i);
        // The score is used as an index into fragment.icons, so it must lie between 0 and
        // icons.length - 1, or an ArrayIndexOutOfBoundsException is thrown; for example, a score
        // of 2 picks icons[2].
        applistviewholder.icon.setImageResource(fragment.icons[apprisk.getScore()]);

        applistviewholder.titleText.setText(apprisk.getLabel());
        // Both branches set every status view, because a recycled row still shows whatever the
        // previous entry left on it.
        if(apprisk.isEnabled()) {
            applistviewholder.selectedIcon.setVisibility(View.VISIBLE);
            applistviewholder.statusIcon.setImageResource(R.drawable.shield_green_dark_big);
            applistviewholder.statusText.setText(fragment.getString(R.string.wifi_secure));
            ((ActivityMain) fragment.getActivity()).setResultData(1);
            applistviewholder.statusText.setTextColor(fragment.activity.getResources().getColor(R.color.safescan_green));

        }
        else {
            applistviewholder.selectedIcon.setVisibility(View.INVISIBLE);
            applistviewholder.statusIcon.setImageResource(R.drawable.shield_red_dark_big);
            applistviewholder.statusText.setText(fragment.getString(R.string.wifi_insecure));
            applistviewholder.statusText.setTextColor(fragment.activity.getResources().getColor(R.color.status_red));
        }


        return view;
    }
}
