/*
 * Draws a fixed table: one bold header line, then nine key/value rows taken from the item list,
 * starting at the index scrollOffset. The paints are made once at construction, with sizes from
 * dimension resources, and every draw pass sets their colors and text size again. The first four
 * data rows each use their own colored paint and the remaining five share a grey one. Callers
 * supply the list through setItems and move the visible window through setScrollOffset, which
 * schedules the redraw.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class CustomScrollTextView extends View {

    private Paint boldPaint;
    private Paint itemPaint;
    private Paint labelPaint;
    private Paint firstItemPaint;
    private Paint secondItemPaint;
    private Paint thirdItemPaint;


    private float textSize, paddingSize, defaultWidth = 100, defaultHeight = 80;
    /**
     * Each constructor calls initPaints, which replaces this value with the chart_linespace
     * dimension.
     */
    private float lineHeight = 50;

    /**
     * With the initial empty list, only the header is drawn, because get(0) throws and the
     * exception is caught in onDraw.
     */
    private List<KeyValuePair> items = new ArrayList<KeyValuePair>();
    /**
     * The item index shown in the first data row; for example, offset 3 shows items 3 through 11.
     */
    private int scrollOffset;

    public CustomScrollTextView(Context context) {
        super(context);
        initPaints();
    }

    public CustomScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CustomScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }


    /**
     * Stores the caller's list by reference and does not request a redraw, so changes appear on
     * the next draw, for example one triggered by setScrollOffset.
     */
    public void setItems(List<KeyValuePair> items) {
        this.items = items;
    }


    /**
     * Dimension resources are read as whole pixels, and all six paints are anti-aliased and
     * left-aligned; their colors are set in onDraw.
     */
    private void initPaints() {
        textSize = getResources().getDimensionPixelSize(R.dimen.chart_fontsize);
        paddingSize = getResources().getDimensionPixelSize(R.dimen.chart_padding_size);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.chart_linespace);

        boldPaint = new Paint();
        boldPaint.setAntiAlias(true);
        boldPaint.setTextAlign(Paint.Align.LEFT);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        firstItemPaint = new Paint();
        firstItemPaint.setAntiAlias(true);
        firstItemPaint.setTextAlign(Paint.Align.LEFT);

        secondItemPaint = new Paint();
        secondItemPaint.setAntiAlias(true);
        secondItemPaint.setTextAlign(Paint.Align.LEFT);

        thirdItemPaint = new Paint();
        thirdItemPaint.setAntiAlias(true);
        thirdItemPaint.setTextAlign(Paint.Align.LEFT);

        itemPaint = new Paint();
        itemPaint.setAntiAlias(true);
        itemPaint.setTextAlign(Paint.Align.LEFT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null)
            return;

        boldPaint.setColor(getResources().getColor(R.color.historyword_color));
        boldPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        boldPaint.setStyle(Paint.Style.FILL);
        boldPaint.setTextSize(textSize);

        labelPaint.setColor(getResources().getColor(R.color.default_white));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(textSize);

        firstItemPaint.setColor(getResources().getColor(R.color.historyword_color));
        firstItemPaint.setStyle(Paint.Style.FILL);
        firstItemPaint.setTextSize(textSize);

        secondItemPaint.setColor(getResources().getColor(R.color.orange_color));
        secondItemPaint.setStyle(Paint.Style.FILL);
        secondItemPaint.setTextSize(textSize);

        thirdItemPaint.setColor(getResources().getColor(R.color.scan_yel));
        thirdItemPaint.setStyle(Paint.Style.FILL);
        thirdItemPaint.setTextSize(textSize);

        itemPaint.setColor(getResources().getColor(R.color.result_grey));
        itemPaint.setStyle(Paint.Style.FILL);
        itemPaint.setTextSize(textSize);

        // Header row, then nine rows starting at scrollOffset; missing rows are silently skipped
        try {


            // The y argument of drawText is the text baseline, so the header sits one lineHeight
            // down; with lineHeight 40, the header is at 40 and the ninth data row at 400.
            float y = 0 + lineHeight;

            canvas.drawText("         " + getResources().getString(R.string.report_de_success_item_name) + "             " + getResources().getString(R.string.more_details) + "", 0, y, boldPaint);

            y += lineHeight;
            // Each row draws the value before the key, with space padding as the column gap, at x
            // 0.
            canvas.drawText("    " + items.get(0 + scrollOffset).getValue() + "            " + items.get(0 + scrollOffset).getKey(), 0, y, labelPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(1 + scrollOffset).getValue() + "            " + items.get(1 + scrollOffset).getKey(), 0, y, firstItemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(2 + scrollOffset).getValue() + "            " + items.get(2 + scrollOffset).getKey(), 0, y, secondItemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(3 + scrollOffset).getValue() + "            " + items.get(3 + scrollOffset).getKey(), 0, y, thirdItemPaint);

            y += lineHeight;
            // From the fifth data row onward, every row shares the grey itemPaint.
            canvas.drawText("    " + items.get(4 + scrollOffset).getValue() + "            " + items.get(4 + scrollOffset).getKey(), 0, y, itemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(5 + scrollOffset).getValue() + "            " + items.get(5 + scrollOffset).getKey(), 0, y, itemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(6 + scrollOffset).getValue() + "            " + items.get(6 + scrollOffset).getKey(), 0, y, itemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(7 + scrollOffset).getValue() + "            " + items.get(7 + scrollOffset).getKey(), 0, y, itemPaint);

            y += lineHeight;
            canvas.drawText("    " + items.get(8 + scrollOffset).getValue() + "            " + items.get(8 + scrollOffset).getKey(), 0, y, itemPaint);


        } catch (Exception e) {

        }

    }


    /**
     * postInvalidate lets this run off the UI thread. The offset is not clamped, so a negative
     * offset draws only the header, and an offset past size minus 9 leaves the last rows blank.
     */
    public synchronized void setScrollOffset(int offset) {
        this.scrollOffset = offset;
        postInvalidate();
    }

}
