/*
 * Works like ItemLinearLayout but inflates R.layout.item_device_info2; setNameS and setDescribe
 * write straight to the two TextViews found after inflation.
 */
package com.lorlebex.antivirus.deviceinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class ItemLinearLayout2 extends LinearLayout {

    public TextView tv_name, tv_describe;

    public ItemLinearLayout2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_device_info2, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
    }

    public ItemLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the findViewById calls, because the TextViews exist only as
        // children added by inflate. This constructor is the one used for views declared in XML.
        LayoutInflater.from(context).inflate(R.layout.item_device_info2, this);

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
