/*
 * Feeds the notification and settings list. Each PreferenceItem with a non-empty key becomes a row
 * with a title, an on/off icon and optional extras, and an item with an empty key becomes a
 * section heading. getView attaches a SettingClickListener to every setting icon and a
 * ToggleClickListener to the notification-bar switch. For the junk item it also inflates a
 * sensitivity slider driven by SensitivitySeekBarListener. Those listeners write back to
 * preferences and to the public sensitivityLevel field, and call styleSlider when the junk item
 * changes.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.PreferenceItem;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.PreferenceUtils;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {
    /**
     * Junk percentage last picked on the slider (50 to 80 from the listener's mapping); it starts
     * at 0 and is set from SensitivitySeekBarListener.
     */
    public int sensitivityLevel = 0;
    /**
     * The click listeners cast this to ActivityMain and Activity, so any other context type would
     * fail with a ClassCastException.
     */
    Context context;
    List<PreferenceItem> items;

    /**
     * Slider of the most recently built junk row; each call to addSensitivitySlider replaces it.
     */
    SeekBar seekBar;


    @Override
    public Object getItem(int position) {
        return getSettingItem(position);
    }

    public void setSensitivityLevel(int level) {
        sensitivityLevel = level;
    }

    public SettingsAdapter(Context context, List<PreferenceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PreferenceItem getSettingItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PreferenceItem item = items.get(position);
        // convertView is never reused: every call inflates a fresh row and attaches new listeners.
        View row = null;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // An empty key marks a section heading, and a non-empty key marks a setting row.
        if (!item.getKey().isEmpty()) {
            row = inflater.inflate(R.layout.row_notification_item, parent, false);

            CustomTextView title = (CustomTextView) row.findViewById(R.id.txt_settings_title);
            title.setText(item.getTitle());

            final ImageView toggleImage = (ImageView) row.findViewById(R.id.switch_notification);
            final ImageView settingImage = (ImageView) row.findViewById(R.id.icon_settings);
            Drawable toggle;
            // The icon follows the stored checked flag; the click listeners use the same two
            // drawables when they flip it.
            if (item.isChecked()) {
                toggle = context.getResources().getDrawable(2130838236);
            } else {
                toggle = context.getResources().getDrawable(2130838235);
            }
            // Only the notification-bar item shows the extra switch. Its image comes from the
            // stored preference rather than from item.isChecked(), with default_notification_bar
            // (default true) as the fallback.
            if (item.getKey().equalsIgnoreCase("pref_key_notification_toggle")) {
                toggleImage.setVisibility(View.VISIBLE);

                boolean isNotificationBar = PreferenceUtils.getBoolean("pref_key_notification_toggle", PreferenceUtils.getBoolean("default_notification_bar", true));
                if (isNotificationBar) {
                    toggleImage.setImageResource(2130838039);
                } else {
                    toggleImage.setImageResource(2130838038);
                }

                toggleImage.setOnClickListener(new ToggleClickListener(this, item, settingImage, toggleImage));
            } else {
                toggleImage.setVisibility(View.GONE);
            }

            settingImage.setImageDrawable(toggle);
            settingImage.setVisibility(View.VISIBLE);
            // Every setting row gets this listener, including the notification-bar row, whose
            // switch also has a ToggleClickListener.
            settingImage.setOnClickListener(new SettingClickListener(this, item, settingImage, row, toggleImage));

            // The description is hidden by default and is shown only for the scan-sensitivity item
            // below.
            final CustomTextView sensitivity = (CustomTextView) row.findViewById(R.id.txt_settings_description_sensitivity);
            sensitivity.setText(item.getDescription());
            sensitivity.setVisibility(View.GONE);
            sensitivity.setTextColor(context.getResources().getColor(2131558506));

            if (item.getKey().equalsIgnoreCase("pref_key_settings_scan_sensitivity")) {
                // The stored level, default 0, indexes the scan_sensitivity string array, so it
                // must stay within that array's length. The icon is made invisible but keeps its
                // space.
                sensitivity.setText(context.getResources().getStringArray(R.array.scan_sensitivity)[PreferenceUtils.getInt("pref_key_settings_scan_sensitivity_level", 0)]);
                sensitivity.setVisibility(View.VISIBLE);
                sensitivity.setTextColor(context.getResources().getColor(2131558553));
                settingImage.setVisibility(View.INVISIBLE);
            }

            if (item.getKey().equalsIgnoreCase("pref_key_settings_ignore_list")) {
                if (context.getResources().getConfiguration().locale.getLanguage().contains("ar")) {
                    settingImage.setImageResource(2130838034);
                } else {
                    settingImage.setImageResource(2130838035);
                }
            }

            // The slider is appended to the row's layout_setting_item container.
            if (item.getKey().equalsIgnoreCase("pref_key_notification_junk")) {
                LinearLayout addSensitivitySlider = (LinearLayout) row.findViewById(R.id.layout_setting_item);
                addSensitivitySlider(addSensitivitySlider, item);
            }

        } else {
            row = inflater.inflate(R.layout.row_notification_item_section, parent, false);
            CustomTextView subTitle = (CustomTextView) row.findViewById(R.id.txt_settings_sub_heading);
            subTitle.setText(item.getTitle());
        }
        return row;
    }

    private void addSensitivitySlider(LinearLayout layoutSetting, PreferenceItem item) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the row at the end of this method.
        View sensitivityView = inflater.inflate(R.layout.seekbar_junksize, null);
        seekBar = (SeekBar) sensitivityView.findViewById(R.id.seekbar_sensitivity);
        LinearLayout seekbarLayout = (LinearLayout) sensitivityView.findViewById(R.id.layout_sensitivity);

        styleSlider(item, seekBar, seekbarLayout);

        int percent = PreferenceUtils.getInt("pref_key_notification_junk_percentage", 70);
        // Reverses the listener's mapping: the default 70 gives level 2 and progress 40, and a
        // stored 0 or less gives progress 0.
        int level = percent > 0 ? (percent - 50) / 10 : 0;
        int progress = level * 20;
        seekBar.setProgress(progress);
        // The listener is attached after setProgress, so restoring the stored value does not write
        // it back.
        seekBar.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));

        layoutSetting.addView(sensitivityView);
    }

    /**
     * Chooses the enabled or disabled drawables and label colors from the item's checked state and
     * enables the bar only when the item is checked. SettingClickListener calls it again after a
     * toggle.
     */
    final void styleSlider(PreferenceItem item, SeekBar seekBar, LinearLayout seekbarLayout) {
        int progress;
        int thumb;
        if (item.isChecked()) {
            progress = 2130838308;
            thumb = 2130837839;
        } else {
            progress = 2130838311;
            thumb = 2130837840;
        }

        seekBar.setProgressDrawable(context.getResources().getDrawable(progress));
        seekBar.setThumb(context.getResources().getDrawable(thumb));
        seekBar.setEnabled(item.isChecked());
        seekBar.setThumbOffset(15);

        int colorRes;
        if (item.isChecked()) {
            colorRes = 2131558549;
        } else {
            colorRes = 2131558450;
        }

        // All four sensitivity labels share one color.
        CustomTextView sensitivity1 = (CustomTextView) seekbarLayout.findViewById(R.id.txt_sensitivity_1);
        sensitivity1.setTextColor(context.getResources().getColor(colorRes));

        CustomTextView sensitivity2 = (CustomTextView) seekbarLayout.findViewById(R.id.txt_sensitivity_2);
        sensitivity2.setTextColor(context.getResources().getColor(colorRes));

        CustomTextView sensitivity3 = (CustomTextView) seekbarLayout.findViewById(R.id.txt_sensitivity_3);
        sensitivity3.setTextColor(context.getResources().getColor(colorRes));

        CustomTextView sensitivity4 = (CustomTextView) seekbarLayout.findViewById(R.id.txt_sensitivity_4);
        sensitivity4.setTextColor(context.getResources().getColor(colorRes));
    }

}
