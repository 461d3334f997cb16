/*
 * Draws a horizontal progress bar with a label under the filled section, built from the progress
 * as a whole percentage plus a suffix, and a small triangle pointing at the end of the fill. The
 * class keeps its own max and progress fields and overrides the getters and setters, so drawing
 * reads only these fields. Each onDraw recomputes the label, both rounded bars, the label position
 * and the triangle from these fields, and setMax and setProgress call invalidate to trigger that
 * redraw. onMeasure sizes the view from the text size and a fixed 20dp height unless given an
 * exact size.
 */
package com.lorlebex.antivirus.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorlebex.antivirus.R;

import unnamed.BatteryUtils;
import unnamed.DisplayUtils;

/**
 * The number progressbar
 */
public class NumberProgressBar extends ProgressBar {
    //number progress bar
    public int progress;//progress
    /**
     * Only setMax writes this, and only with positive values, so the division in onDraw always has
     * a nonzero divisor.
     */
    public int max;//max progress

    public Paint reachedPaint; //paint of reached section
    public Paint unreachedPaint; //paint of unreached section
    public Paint textPaint;//paint of text
    public Paint arrowPaint;

    public int reachedColor; //the progress color
    public int unreachedColor;//the rest part color

    public float reachedBarHeight; //the height of the reached section
    public float unreachedBarHeight;//the height of the unreached section
    public float textSize;//the text size
    public int textColor;//the color of text

    /**
     * Appended after the number in the label; setSuffix stores an empty string in place of null.
     */
    public String suffix = "%";
    public String progressText;//text
    /**
     * Reused for every draw; onDraw overwrites all four edges each time.
     */
    public RectF reachedRect = new RectF(0, 0, 0, 0);
    public RectF unreachedRect = new RectF(0, 0, 0, 0);
    public Path arrowPath = new Path();
    /**
     * Label geometry is recalculated in onDraw; textX is clamped so the label never passes the
     * right padding.
     */
    public float textWidth;
    public float textX;
    public float textY;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        reachedColor = (getResources().getColor(R.color.tab));
        unreachedColor = (getResources().getColor(R.color.pale_grey));
        textColor = (getResources().getColor(R.color.tab));
        // Bars are 6dp tall and the label is 6sp; the triangle and label offsets in onDraw are
        // measured from the bar's bottom edge.
        textSize = (DisplayUtils.spToPx(6));
        reachedBarHeight = (BatteryUtils.dpToPx(6));
        unreachedBarHeight = (BatteryUtils.dpToPx(6));

        // The super constructor sets max and progress from attributes; the fields have no
        // initializers so those values survive. Max falls back to 100 when none was set.
        if (max <= 0) {
            setMax(100);
        }

        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedColor);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // Uses the reached color so the triangle matches the filled bar it points to.
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStrokeWidth(1);
        arrowPaint.setColor(reachedColor);
        arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowPaint.setAntiAlias(true);
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // With the default 6dp bars, the label baseline sits 19dp below the top (6dp bar plus
        // 13dp), so 20dp keeps it inside the view.
        return (int) BatteryUtils.dpToPx(20);

    }

    @Override
    public int getSuggestedMinimumWidth() {
        return (int) textSize;
    }

    /**
     * The text color
     */
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer math truncates: progress 37 with max 200 gives 3700 / 200 = 18, so the label
        // reads "18%".
        progressText = String.format("%d", getProgress() * 100 / getMax());
        progressText += suffix;
        textWidth = textPaint.measureText(progressText);

        // The gray track begins half a label width in from the left padding and stops 5px short of
        // the right padding.
        unreachedRect.left = getPaddingLeft() + textWidth/2;
        unreachedRect.right = getWidth() - getPaddingRight() - 5;
        unreachedRect.top = 0;
        unreachedRect.bottom = unreachedBarHeight;

        reachedRect.left = getPaddingLeft() + 5;
        reachedRect.top = 0;
        reachedRect.bottom = reachedBarHeight;
        // With zero progress the reached bar has zero width, starting and ending at left padding
        // plus 5.
        if (getProgress() == 0) {
            textX = getPaddingLeft();
            reachedRect.right = getPaddingLeft() + 5;
        } else {
            // Maps progress onto the width minus 10px of margin: width 310, no padding, max 100,
            // progress 50 gives 300 / 100 * 50 + 5 = 155.
            reachedRect.right = (getWidth() - 10 - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft() + 5;
        }
        textX = reachedRect.right-textWidth/2;
        // Keeps the label inside the view: at width 310 with a 30px label, a fill ending at 305
        // would put the label at 290, which is moved back to 280.
        if (textX+textWidth>=getWidth() - getPaddingRight()){
            textX = getWidth() - getPaddingRight() -textWidth;
        }
        // A fresh path each frame keeps the last triangle from lingering; its tip sits on the
        // fill's bottom corner and its base, 4dp wide, lies 5dp lower.
        arrowPath = new Path();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        arrowPath.moveTo(reachedRect.right,reachedRect.bottom);

        arrowPath.lineTo(reachedRect.right - BatteryUtils.dpToPx(2),reachedRect.bottom + BatteryUtils.dpToPx(5));
        arrowPath.lineTo(reachedRect.right+ BatteryUtils.dpToPx(2),reachedRect.bottom + BatteryUtils.dpToPx(5));
        arrowPath.close();
        textY = reachedRect.bottom + BatteryUtils.dpToPx(13);
        // The reached bar is drawn after the track so it covers it, then the label and triangle go
        // on top.
        canvas.drawRoundRect(unreachedRect, 10, 10, unreachedPaint);
        canvas.drawRoundRect(reachedRect, 10, 10, reachedPaint);
        canvas.drawText(progressText, textX, textY, textPaint);
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setMax(int maxProgress) {
        // Zero or negative values are ignored; a current progress above the new max is lowered to
        // it.
        if (maxProgress > 0) {
            this.max = maxProgress;
            if (this.progress > maxProgress) {
                this.progress = maxProgress;
            }
            invalidate();
        }
    }

    @Override
    public void setProgress(int progress) {
        // Values outside 0 to max are dropped without clamping, so the previous progress stays
        // shown.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }


    /**
     * No invalidate here, so a new suffix appears only at the next redraw.
     */
    public void setSuffix(String suffix) {
        if (suffix == null) {
            this.suffix = "";
        } else {
            this.suffix = suffix;
        }
    }

    /**
     * isRef selects width (true) or height (false). For EXACTLY the given size is used as is;
     * otherwise the suggested minimum plus padding is used, and under AT_MOST width takes the
     * larger of that and the available size while height takes the smaller, e.g. 40px suggested
     * height with 100px available gives 40.
     */
    public final int measureSize(int measureSpec, boolean isRef) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isRef ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isRef ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isRef) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }
}
