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
 * Rows of fragment.appList: icon, name, a tick box and a remove button.
 */
public class IgnoredAppsAdapter extends BaseAdapter {

    final IgnoredListFragment fragment;

    IgnoredAppsAdapter(IgnoredListFragment fragment) {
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.row_app_ignored_list, parent, false);
        }
        NewAppInfo app = fragment.appList.get(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(PackageUtils.getAppIcon(app.getPackageName()));
        ((TextView) view.findViewById(R.id.title)).setText(app.getPath());
        checkBox.setChecked(app.isFlagged());
        // Listeners are made per bind: a recycled row now shows another app.
        checkBox.setOnClickListener(new IgnoreCheckListener(this, position, checkBox));
        view.findViewById(R.id.action).setOnClickListener(new RemoveAppListener(this, app));
        return view;
    }
}
