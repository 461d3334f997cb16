/*
 * List adapter that shows NewAppInfo entries as rows with an icon, an app label and a lock marker
 * that appears only for checked entries. It reads the list passed to the constructor directly.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public class RiskItemAdapter extends BaseAdapter {

    private Context context;
    private List<NewAppInfo> items;

    public RiskItemAdapter(Context context, List<NewAppInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewAppInfo info = items.get(position);
        if(null==convertView) {
            // A new row is inflated only when there is no recycled one, and it is created without
            // a parent.
            convertView= View.inflate(context,R.layout.riskitem, null);
        }
        // Each field is set on every call, because a recycled row still holds the previous item's
        // values.
        CustomTextView riskIcon = (CustomTextView) convertView.findViewById(R.id.risk_icon);
        riskIcon.setBackgroundDrawable(info.getIcon());

        CustomTextView riskName = (CustomTextView) convertView.findViewById(R.id.risk_name);
        riskName.setText(info.getAppLabel());

        CustomTextView riskLock = (CustomTextView) convertView.findViewById(R.id.risk_lock);

        // Both branches set visibility, so a recycled row never keeps an earlier item's lock
        // state.
        if(info.isChecked()) {
            riskLock.setVisibility(View.VISIBLE);
        } else {
            riskLock.setVisibility(View.GONE);
        }
        return convertView;
    }




}
