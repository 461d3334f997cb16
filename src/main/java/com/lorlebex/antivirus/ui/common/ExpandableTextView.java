/*
 * Builds a vertical layout with a TextView above a chevron ImageView and styles it from
 * ExpandableTextView attributes. The text view's height is fixed to maxLines times its line
 * height, and an ExpandableTextShowRunnable is then posted. A click anywhere on the layout goes to
 * an ExpandToggleListener. Constructors must call initViews before readAttributes, because
 * applyStyle writes to the views that initViews creates.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

public class ExpandableTextView extends LinearLayout {


    /**
     * The size in pixels; when the attribute is missing, defaultTextSize of 12 is used directly as
     * 12 px.
     */
    protected float textSize;

    /**
     * The number of lines shown while collapsed, which sets the text view height in applyStyle.
     */
    protected int maxLines;

    protected String text;

    public int defaultColor = Color.BLACK;

    public int defaultTextSize = 12;

    public int defaultMaxLines = 3;

    protected TextView textView;
    protected ImageView indicatorView;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
        setupClickListener();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        readAttributes(context, attrs);
        setupClickListener();
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        int textColor = attributes.getColor(1, defaultColor);
        // Styleable indexes: 0 is size, 1 is color, 2 is maxLines, and 3 is text, which is null
        // when absent.
        textSize = attributes.getDimensionPixelSize(0, defaultTextSize);
        maxLines = attributes.getInt(2, defaultMaxLines);
        text = attributes.getString(3);
        applyStyle(textColor, textSize, maxLines, text);
        attributes.recycle();
    }

    protected void initViews() {
        setOrientation(VERTICAL);
        // RIGHT gravity places the wrap-content chevron at the right edge, below the full-width
        // text.
        setGravity(Gravity.RIGHT);
        int padding = dpToPx(getContext(), 5.0f);
        dpToPx(getContext(), 3.0f);
        textView = new TextView(getContext());
        // The top padding is doubled to leave extra space above the first line.
        textView.setPadding(padding, padding * 2, padding, 0);
        textView.setLineSpacing(0, 1.2f);
        addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorView = new ImageView(getContext());
        indicatorView.setPadding(padding, padding, padding * 2, padding);
        indicatorView.setImageResource(R.drawable.expand_chevron);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(indicatorView, layoutParams);
    }

    protected void applyStyle(int textColor, float textSize, int maxLines, String text) {
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        // For example, a line height of 30 px with maxLines 3 gives a fixed height of 90 px, so
        // longer text is cut off there.
        textView.setHeight(textView.getLineHeight() * maxLines);
        // post defers the runnable to the view's message queue, so it runs after construction has
        // finished.
        post(new ExpandableTextShowRunnable(this));
    }

    protected void setupClickListener() {
        this.setOnClickListener(new ExpandToggleListener(this));
    }


    /**
     * Replaces only the text and leaves the collapsed height unchanged; LinkMovementMethod makes
     * links in the text clickable.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
     * density 1.5 with 3 dp gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }
}
