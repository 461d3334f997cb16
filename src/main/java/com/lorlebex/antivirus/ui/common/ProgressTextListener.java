/*
 * Moves a score label so it sits centered over the seek bar thumb whenever progress changes, and
 * rewrites its text as a half-size label followed by the progress number. The listener reads
 * animated, maxScore, label and scoreView from the owning CustomProgressBar and writes colorIndex
 * back to it. When animated is false, a progress change does nothing.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;

class ProgressTextListener  implements SeekBar.OnSeekBarChangeListener  {

    final CustomProgressBar owner;
    final Context context;

    ProgressTextListener(CustomProgressBar customProgressBar, Context context) {

        this.owner = customProgressBar;
        this.context = context;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                         boolean fromUser) {
        int maxWidth;

        if (owner.animated) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, (int) context.getResources()
                    .getDimension(R.dimen.scan_seek_bar_padding_bottom));

            // maxWidth is the track length inside the padding, and left is the thumb's x position.
            // Example: maxScore 500, paddings 20 and 20, progress 50 of max 100 gives maxWidth 460
            // and left 20 + 460*50/100 = 250. Multiplying before dividing means the integer result
            // is truncated only once. getMax() must not be 0, or the integer division throws.
            maxWidth = owner.maxScore
                    - seekBar.getPaddingLeft()
                    - seekBar.getPaddingRight();
            int left = seekBar.getPaddingLeft()
                    + maxWidth
                    * seekBar.getProgress()
                    / seekBar.getMax()
                    ;

            // The score view's current width is stored in colorIndex, and half of it is subtracted
            // so the view's center lands on left. A 60 px view at left 250 gets a left margin of
            // 220. The bottom margin taken from the dimen resource is carried over unchanged.
            owner.colorIndex = owner.scoreView.getWidth();
            layoutParams.setMargins(left - owner.colorIndex / 2, 0, 0, layoutParams.bottomMargin);
            owner.scoreView.setLayoutParams(layoutParams);

            SpannableString spannableString = new SpannableString(owner.label);

        // Only the label part is shrunk to half size; the number appended afterwards keeps the
        // view's normal text size.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0,
                spannableString.length(), 0);
        if (!AntivirusApp.isEnabled()) {
                // Color 0 is fully transparent in Android's ARGB ints, so when
                // AntivirusApp.isEnabled() is false the label still takes its space but cannot be
                // seen.
                spannableString.setSpan(new ForegroundColorSpan(0), 0, spannableString.length(), 0);
        }

            owner.scoreView.setText(spannableString);
            SpannableString scoreText = new SpannableString(progress + "");
            owner.scoreView.append(scoreText);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
