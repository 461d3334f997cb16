/*
 * Backs a settings list whose rows are either section headers (items with an empty key) or setting
 * rows with an on/off status icon, and wires click listeners that flip and persist each item's
 * state. Rows are told apart by preference key: the notification-bar row also shows a toggle
 * image, the scan sensitivity row shows its chosen level as text, the ignore-list row shows a
 * direction arrow, and the junk row gets an inflated sensitivity slider. Listeners receive this
 * adapter so they can reach its context, restyle the slider and record the chosen sensitivity.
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
import com.lorlebex.antivirus.data.SettingItem;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.List;

public class NotificationAdapter extends BaseAdapter{

    Context context;
    List<SettingItem> items;
    /**
     * Last junk slider built by addJunkSlider; it is rebuilt each time the junk row is drawn.
     */
    SeekBar junkSeekBar;
    /**
     * Junk sensitivity percentage, set only by JunkSeekBarListener when the bar lands on a stop
     * (50, 60, 70 or 80). It stays 0 until then, because the slider's saved position is restored
     * before its listener is attached.
     */
    public int sensitivity = 0;

    public NotificationAdapter(Context context, List<SettingItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setSensitivity(int sensitivity){
        this.sensitivity = sensitivity;
    }

    public SettingItem getItemAt(int position){
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a fresh row and new listeners, so state
        // lives in the SettingItem and in preferences, not in views.
        final SettingItem item = items.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = null;
        // An empty key marks a section header, so getKey() must be non-null for every item.
        if( !item.getKey().isEmpty() ) {
            //regular setting items
            v = inflater.inflate(R.layout.list_item_setting, parent, false);
            CustomTextView titleText = (CustomTextView) v.findViewById(R.id.txt_title);
            titleText.setText(item.getTitle());

            final ImageView toggleImageView = (ImageView) v.findViewById(R.id.setting_notification_toggle);
            final ImageView iv = (ImageView) v.findViewById(R.id.img_status);
            Drawable drawable = item.isEnabled() ? context.getResources().getDrawable(R.drawable.icon_on) : context.getResources().getDrawable(R.drawable.icon_off);

            if (item.getKey().equalsIgnoreCase("pref_key_notification_toggle")) {
                toggleImageView.setVisibility(View.VISIBLE);
                // The stored toggle preference wins. If it is absent, the default_notification_bar
                // preference is used, and if that is also absent the toggle shows as on.
                if (AppDataHelper.getBooleanPref("pref_key_notification_toggle",
                        AppDataHelper.getBooleanPref("default_notification_bar", true)
                )) {
                    toggleImageView.setImageResource(R.drawable.notificationon);
                }else{
                    toggleImageView.setImageResource(R.drawable.notificationoff);
                }
                toggleImageView.setOnClickListener(new NotificationToggleClickListener(this, item, iv, toggleImageView));
            } else {
                toggleImageView.setVisibility(View.GONE);
            }
            iv.setImageDrawable(drawable);
            iv.setVisibility(View.VISIBLE);

            // Both the status icon and the toggle image are handed to this listener, so a click
            // can update either one.
            iv.setOnClickListener(new NotificationSettingClickListener(this, item, iv, v, toggleImageView));
            CustomTextView summaryText = (CustomTextView) v.findViewById(R.id.txt_result);
            summaryText.setText(item.getSummary());
            // Summary text is hidden for all rows except the scan sensitivity row, which shows it
            // again below.
            summaryText.setVisibility(View.GONE);
            summaryText.setTextColor(context.getResources().getColor(R.color.black_alpha_30));

            if (item.getKey().equalsIgnoreCase("pref_key_settings_scan_sensitivity")) {
                String[] entries_scan_sensitivity = context.getResources().getStringArray(R.array.scan_sensitivity);
                // The stored level indexes the scan_sensitivity string array, defaulting to index
                // 2. The status icon is made invisible so the summary stands in its place.
                summaryText.setText(entries_scan_sensitivity[AppDataHelper.getIntPref("pref_key_settings_scan_sensitivity_level", 2)]);
                summaryText.setVisibility(View.VISIBLE);
                summaryText.setTextColor(context.getResources().getColor(R.color.material_blue_text_color));
                iv.setVisibility(View.INVISIBLE);
            }

            if (item.getKey().equalsIgnoreCase("pref_key_settings_ignore_list")) {
                // Arabic and Urdu locales get the left arrow; all others get the right one.
                if(context.getResources().getConfiguration().locale.getLanguage().contains("ar") || context.getResources().getConfiguration().locale.getLanguage().contains("ur"))
                    iv.setImageResource(R.drawable.arrow_left);
                else
                    iv.setImageResource(R.drawable.arrow_right);
            }

            if( item.getKey().equalsIgnoreCase("pref_key_notification_junk") ){
                // add junk slider
                LinearLayout sliderHolderLayout = (LinearLayout) v.findViewById(R.id.slider_layout);
                addJunkSlider(sliderHolderLayout, item);
            }
        } else {
            //Section headers
            v = inflater.inflate(R.layout.list_item_setting_section_header, parent, false);
            CustomTextView headerText = (CustomTextView) v.findViewById(R.id.txt_header);
            headerText.setText(item.getTitle());
        }

        return v;
    }

    private void addJunkSlider(LinearLayout container, SettingItem item){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View sliderLayout = inflater.inflate(R.layout.notification_junk_sensitivity_slider, null);
        junkSeekBar = (SeekBar)sliderLayout.findViewById(R.id.sensitivity_slider);
        LinearLayout sensitivityLayout = (LinearLayout)sliderLayout.findViewById(R.id.sensitivity_layout);
        styleJunkSlider(item, junkSeekBar, sensitivityLayout);

        // load previous select
        int percentage = AppDataHelper.getIntPref("pref_key_notification_junk_percentage", 70);
        // Inverse of JunkSeekBarListener's mapping: the default 70 gives level 2 and progress 40,
        // a stored 80 gives progress 60, and a stored 0 stays at progress 0.
        int level = 0;
        if (percentage > 0) {
            level = (percentage - 50) / 10;
        }
        junkSeekBar.setProgress(20 * level);

        // The listener is attached after setProgress, so restoring the saved position neither
        // writes it back nor changes sensitivity.
        junkSeekBar.setOnSeekBarChangeListener(new JunkSeekBarListener(this));
        container.addView(sliderLayout);
    }

    /**
     * Colors the slider, its thumb and its four labels according to whether the item is enabled,
     * and disables dragging when it is off. NotificationSettingClickListener calls this again
     * after a toggle.
     */
    final void styleJunkSlider(final SettingItem item, SeekBar seekBar, LinearLayout sensitivityLayout){
        int progressDrawable = item.isEnabled() ? R.drawable.seekbar_progress_state_enable : R.drawable.seekbar_progress_state_disable;
        int thumbDrawable = item.isEnabled() ? R.drawable.scrub_enable : R.drawable.scrub_disable;

        seekBar.setProgressDrawable(context.getResources().getDrawable(progressDrawable));
        seekBar.setThumb(context.getResources().getDrawable(thumbDrawable));

        seekBar.setEnabled(item.isEnabled());

        seekBar.setThumbOffset(15);

        int textColor;
        if( item.isEnabled() )
            textColor = R.color.txt_blue_21;
        else
            textColor = R.color.txt_grey_85;

        CustomTextView label20 = (CustomTextView) sensitivityLayout.findViewById(R.id.txt_sensitivity_20);
        label20.setTextColor(context.getResources().getColor(textColor));

        CustomTextView label40 = (CustomTextView) sensitivityLayout.findViewById(R.id.txt_sensitivity_40);
        label40.setTextColor(context.getResources().getColor(textColor));

        CustomTextView label60 = (CustomTextView) sensitivityLayout.findViewById(R.id.txt_sensitivity_60);
        label60.setTextColor(context.getResources().getColor(textColor));

        CustomTextView label80 = (CustomTextView) sensitivityLayout.findViewById(R.id.txt_sensitivity_80);
        // Arabic, Urdu and Persian locales place the plus sign first in the top label.
        if(context.getResources().getConfiguration().locale.getLanguage().contains("ar") || context.getResources().getConfiguration().locale.getLanguage().contains("ur") || context.getResources().getConfiguration().locale.getLanguage().contains("fa"))
            label80.setText("+80%");
        else
            label80.setText("80%+");
        label80.setTextColor(context.getResources().getColor(textColor));

    }
}
