/*
 * Lists five desktop shortcut kinds, codes 1 to 5 passed to AppUtils.hasShortcut, and marks each
 * row with a tick if that shortcut exists or a cross if it does not. Only rows without a shortcut
 * get a click listener, each a separate listener class given this activity. The check runs once,
 * in onCreate.
 */
package com.lorlebex.antivirus.desktopshortcut.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;

import unnamed.AdUtils;
import unnamed.AppShortcutClickListener;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BatteryShortcutClickListener;
import unnamed.BoostShortcutClickListener;
import unnamed.CoolerShortcutClickListener;
import unnamed.JunkShortcutClickListener;

public class DesktopSettingActivity extends BaseActivity {

    /**
     * Tappable rows, one per shortcut kind, each paired with the icon field of the same kind
     * below.
     */
    public FrameLayout boostItem;
    public FrameLayout coolerItem;
    public FrameLayout junkItem;
    public FrameLayout batteryItem;
    public FrameLayout appItem;
    /**
     * Shows a tick or a cross for the matching row.
     */
    public ImageView boostIcon;
    public ImageView coolerIcon;
    public ImageView batteryIcon;
    public ImageView junkIcon;
    public ImageView appIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desktop_shortcut_setting);
        applyToolbarColor(getResources().getColor(R.color.tab));
        boostItem = (FrameLayout) findViewById(R.id.ll_shortcut_boost);
        coolerItem = (FrameLayout) findViewById(R.id.ll_shortcut_cooler);
        batteryItem = (FrameLayout) findViewById(R.id.ll_shortcut_battery);
        junkItem = (FrameLayout) findViewById(R.id.ll_shortcut_junk);
        appItem = (FrameLayout) findViewById(R.id.ll_shortcut_app);

        boostIcon = (ImageView)findViewById(R.id.iv_boost);
        coolerIcon = (ImageView)findViewById(R.id.iv_cooler);
        batteryIcon = (ImageView)findViewById(R.id.iv_battery);
        junkIcon = (ImageView)findViewById(R.id.iv_junk);
        appIcon = (ImageView)findViewById(R.id.iv_app);

        // Code 1 is the boost row. Codes 2 to 5 follow the same pattern for cooler, battery, junk
        // and app.
        if(AppUtils.hasShortcut(this, 1)) {
            AdUtils.loadImage(this, R.drawable.shortcut_item_tick, boostIcon);
        }else{
            // The listener is set only in the branch for a missing shortcut, so a ticked row
            // ignores taps.
            boostItem.setOnClickListener(new BoostShortcutClickListener(this));
            AdUtils.loadImage(this, R.drawable.shortcut_item_cross, boostIcon);
        }

        if(AppUtils.hasShortcut(this, 2)) {
            AdUtils.loadImage(this, R.drawable.shortcut_item_tick, coolerIcon);
        }else{
            coolerItem.setOnClickListener(new CoolerShortcutClickListener(this));
            AdUtils.loadImage(this, R.drawable.shortcut_item_cross, coolerIcon);
        }

        if(AppUtils.hasShortcut(this, 3)) {
            AdUtils.loadImage(this, R.drawable.shortcut_item_tick, batteryIcon);
        }else{
            batteryItem.setOnClickListener(new BatteryShortcutClickListener(this));
            AdUtils.loadImage(this, R.drawable.shortcut_item_cross, batteryIcon);
        }

        if(AppUtils.hasShortcut(this, 4)) {
            AdUtils.loadImage(this, R.drawable.shortcut_item_tick, junkIcon);
        }else{
            junkItem.setOnClickListener(new JunkShortcutClickListener(this));
            AdUtils.loadImage(this, R.drawable.shortcut_item_cross, junkIcon);
        }

        if(AppUtils.hasShortcut(this, 5)) {
            AdUtils.loadImage(this, R.drawable.shortcut_item_tick, appIcon);
        }else{
            appItem.setOnClickListener(new AppShortcutClickListener(this));
            AdUtils.loadImage(this, R.drawable.shortcut_item_cross, appIcon);
        }
    }
}
