/*
 * Lists stored cleanup records as rows in a vertical layout. onCreate loads every saved
 * JunInfoSave row through LitePal, formats each record's timestamp as a year-month-day date and
 * its size as readable text, and passes both to addRecord, which inflates and appends one row per
 * record.
 */
package com.lorlebex.antivirus.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.me.bean.JunInfoSave;
import com.lorlebex.antivirus.me.view.UnderLineLinearLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.litepal.crud.DataSupport;

import unnamed.StatusBarUtils;
import unnamed.ErrorLogger;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;

public class CleanDataActivity extends BaseActivity {

    public UnderLineLinearLayout recordContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_data_layout);
        recordContainer = (UnderLineLinearLayout) findViewById(R.id.underline_layout);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.tab));
        // A failure while loading or formatting ends the loop early. Rows already added stay on
        // screen, and the exception is only logged.
        try {
            List<JunInfoSave> jun = DataSupport.findAll(JunInfoSave.class);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd") ;
            for(int i =0 ; i <jun.size();i++) {
                long time = jun.get(i).getTime();
                // The long is boxed and read as epoch milliseconds in the default time zone, so
                // two records from the same day show the same date.
                String date = simpleDateFormat.format(time);
                long size = jun.get(i).getSize();
                String jun_size= "onCreate: size"+size;
                addRecord(BatteryUtils.formatSize(getApplicationContext(),size).toString(), date);
            }
        }catch(Exception e){
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {}
        }
    }


    public final void addRecord(String count,String date) {
        // Inflating against the container with attachToRoot false gives the row the container's
        // layout params. addView then appends it last, so rows keep the order findAll returned.
        View ignoreView = LayoutInflater.from(this).inflate(R.layout.item_vertical, recordContainer, false);
        TextView nameTextView = (TextView) ignoreView.findViewById(R.id.tx_action);
        nameTextView.setText(count);
        TextView ignoreTime = (TextView) ignoreView.findViewById(R.id.tx_action_time);
        ignoreTime.setText(date);
        TextView ignoreStatus = (TextView) ignoreView.findViewById(R.id.tx_action_status);
        // Every row shows the same status text from the release string, whatever its size.
        ignoreStatus.setText(getResources().getString(R.string.release));
        recordContainer.addView(ignoreView);
    }
}
