/*
 * Score bar made of a seek bar with a transparent thumb and, above it, a text view with a pointer.
 * The text view shows the score header and the saved user score. The constructor reads the styled
 * attributes and builds both views in code. It then hands this bar to a change listener on the
 * seek bar and to a global layout listener, which handle further updates.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.utils.DeviceUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class CustomProgressBar extends RelativeLayout {

    Context context;
    SeekBar seekBar;
    CustomTextView scoreView;

    int padding, colorIndex;
    String[] messages;
    boolean animated = true;
    private String userText;
    String label = "Health Point\n";

    int maxScore;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Replaces the default label with the localized score header and a newline.
        label = context.getString(R.string.master_score_header) + "\n";

        // Attributes are read by position, so their order must match the CustomProgressBar
        // styleable declaration.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        final Drawable drawable = styledAttributes.getDrawable(0);
        final int total = styledAttributes.getInt(1, 50);
        final int color = styledAttributes.getColor(2,
                context.getResources().getColor(R.color.feature_orange_risky));
        final int text = styledAttributes.getInt(3,
                context.getResources().getColor(R.color.background_green));

        setupViews(context, drawable, total, color, text);

        userText = context.getString(R.string.tiger_analogy_middle_message);
        messages = context.getResources().getStringArray(R.array.tiger_analogy_messages);
        // Recycled only after all four values have been read.
        styledAttributes.recycle();

    }

    /**
     * Sets up the content of the View
     */
    private void setupViews(Context context, Drawable id, int total, int colorIndex, int textColor) {

        //create the score text view
        scoreView = new CustomTextView(context);
        scoreView.setTextAppearance(context, R.style.score_text);
        scoreView.setTextColor(getResources().getColor(R.color.text_highlight_state_lite));
        scoreView.setTypeface(null, Typeface.BOLD);
        scoreView.setGravity(Gravity.CENTER);
        Typeface myFont = Typeface.createFromAsset(getResources().getAssets(),  "PlutoSansRegular.ttf");
        scoreView.setTypeface(myFont);

        seekBar = new SeekBar(context);
        // A generated id lets the score text be placed ABOVE the seek bar; without an id that rule
        // would have no anchor.
        seekBar.setId(generateViewId());
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_seekbar_color_changer));
        seekBar.setThumb(getResources().getDrawable(R.color.transparent));
        // Changes to the seek bar are reported to ProgressTextListener, which gets this bar and
        // the context.
        seekBar.setOnSeekBarChangeListener(new ProgressTextListener(this, context));

        LayoutParams seekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBarParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        //seekbar width padding is set here
        int paddingW = ExpandableTextView.dpToPx(context, context.getResources().getDimension(R.dimen.seekbar_padding_horizontal));
        int paddingH = ExpandableTextView.dpToPx(context, context.getResources().getDimension(R.dimen.seekbar_padding_vertical));

        seekBar.setPadding(paddingW, 0, paddingW, paddingH);
        // With a max of 100, progress values are percentages.
        seekBar.setMax(100);
        addView(seekBar, seekBarParams);

        // Added after the seek bar joins the layout, so the listener runs once layout has given it
        // a size.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressBarLayoutListener(this));

        scoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.pointer);
        // The header line is drawn at half size. The saved score follows it in bold italic, so a
        // stored user_score of 72 shows the header above "72". With no stored score it shows 0.
        SpannableString spannable = new SpannableString(context.getString(R.string.master_score_header) + "\n");
        spannable.setSpan(new RelativeSizeSpan(0.5f), 0, spannable.length(), 0);
        scoreView.setText(spannable);

        // The score is read from preferences only here, at construction.
        SpannableString spannable_total = new SpannableString(String.valueOf(AppDataHelper.getIntPref("user_score", 0)));
        spannable_total.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, spannable_total.length(), 0);
        scoreView.append(spannable_total);


        RelativeLayout.LayoutParams text_container = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the text view directly above the seek bar.
        text_container.addRule(ABOVE, seekBar.getId());
        addView(scoreView,text_container);

    }


}
