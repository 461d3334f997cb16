package com.lorlebex.antivirus;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.lorlebex.antivirus.utils.ApkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The files the last SD card scan flagged, each with its threat's name.
 */
public class InfectedApkListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_SD_card_result_danger);
        List<String> rows = new ArrayList<String>();
        for (ApkItem item : AntivirusApp.getSdcardItems()) {
            rows.add(item.getVirusName() + "\n" + item.getPath());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
