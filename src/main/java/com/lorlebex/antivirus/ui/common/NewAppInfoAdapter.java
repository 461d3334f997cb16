/*
 * List adapter that shows one row per NewAppInfo: an icon, the app's path as its label, and a tag
 * shown only for flagged entries. The list passed in is held and read on every call, so count,
 * items and rows follow its current contents. Rows are inflated from a layout or reused when the
 * list view hands one back.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;

import java.util.List;

public class NewAppInfoAdapter extends BaseAdapter {

    private Context context;
    private List<NewAppInfo> appInfos;

    public NewAppInfoAdapter(Context context, List<NewAppInfo> appInfos){
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewAppInfo appInfo = appInfos.get(position);

        if(convertView == null){
            // Inflates a row only when no recycled view is offered; reused rows are rebound below.
            convertView = View.inflate(context, R.layout.newapp_info_item, null);
        }

        CustomTextView iconView = (CustomTextView) convertView.findViewById(R.id.icon);
        // The icon drawable is set as the text view's background.
        iconView.setBackgroundDrawable(appInfo.getIcon());

        CustomTextView appLabelView = (CustomTextView) convertView.findViewById(R.id.app_label);
        // The label shows the stored path, not an app name.
        appLabelView.setText(appInfo.getPath());

        CustomTextView newTagView = (CustomTextView) convertView.findViewById(R.id.new_tag);

        // Visibility is set in both branches because a recycled row may still carry the tag state
        // of an earlier item.
        if(appInfo.isFlagged()){
            newTagView.setVisibility(View.VISIBLE);
        }else{
            newTagView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
