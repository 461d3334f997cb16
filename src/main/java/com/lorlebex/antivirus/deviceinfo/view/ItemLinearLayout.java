/*
 * A LinearLayout that inflates R.layout.item_device_info into itself and keeps its name and
 * description TextViews, so callers can set both texts without looking them up.
 */
package com.lorlebex.antivirus.deviceinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class ItemLinearLayout extends LinearLayout {

    /**
     * Both constructors set these once inflation has attached the layout. A layout without these
     * ids leaves them null, and the setters then throw.
     */
    public TextView tv_name, tv_describe;

    public ItemLinearLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_device_info, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_device_info, this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);

    }

    public void setDescribe(String describe) {

        tv_describe.setText(describe);
    }

    public void setNameS(String name) {

        tv_name.setText(name);
    }


}
