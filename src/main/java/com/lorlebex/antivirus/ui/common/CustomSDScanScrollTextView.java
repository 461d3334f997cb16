/*
 * Draws a scrolling list of scan-result keys as plain text lines. Starting at scrollPosition, it
 * takes up to nine consecutive entries of scanResults, shortens each key with
 * AntivirusUtils.ellipsize at 36, and stacks them one lineHeight apart. Callers move the window
 * with setScrollPosition, which requests a redraw from any thread. setScanResults only swaps the
 * list and waits for the next redraw. Paint colours are assigned on every draw: the first four
 * lines each have their own paint, and the remaining lines share the fifth.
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
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSDScanScrollTextView extends View {

    private float textSize;
    private float detailTextSize;
    private float initialOffset = 100;
    private float secondaryOffset = 80;
    /**
     * Replaced in initPaints by the sdscan_rect_height dimension, in pixels.
     */
    private float lineHeight = 50f;

    private Paint headerPaint;
    private Paint itemPaint1;
    private Paint itemPaint2;
    private Paint itemPaint3;
    private Paint itemPaint4;
    private Paint itemPaint5;

    /**
     * Only the keys are drawn; values are not read here.
     */
    private List<KeyValuePair> scanResults = new ArrayList<KeyValuePair>();

    /**
     * Index of the entry shown on the first line.
     */
    private int scrollPosition;

    public CustomSDScanScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CustomSDScanScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CustomSDScanScrollTextView(Context context) {
        super(context);
        initPaints();
    }


    public List<KeyValuePair> getScanResults() {
        return scanResults;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and requests no redraw.
     */
    public void setScanResults(List<KeyValuePair> keyValuePairList) {
        scanResults = keyValuePairList;
    }

    private void initPaints() {
        // The text sizes and the line spacing come from dimension resources as whole pixels.
        textSize = getResources().getDimensionPixelSize(R.dimen.sdscan_item_textsize);
        detailTextSize = getResources().getDimensionPixelSize(R.dimen.sdscan_desc_textsize);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.sdscan_rect_height);

        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setTextAlign(Paint.Align.LEFT);

        itemPaint1 = new Paint();
        itemPaint1.setAntiAlias(true);
        itemPaint1.setTextAlign(Paint.Align.LEFT);

        itemPaint2 = new Paint();
        itemPaint2.setAntiAlias(true);
        itemPaint2.setTextAlign(Paint.Align.LEFT);

        itemPaint3 = new Paint();
        itemPaint3.setAntiAlias(true);
        itemPaint3.setTextAlign(Paint.Align.LEFT);

        itemPaint4 = new Paint();
        itemPaint4.setAntiAlias(true);
        itemPaint4.setTextAlign(Paint.Align.LEFT);

        itemPaint5 = new Paint();
        itemPaint5.setAntiAlias(true);
        itemPaint5.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }
        headerPaint.setColor(getResources().getColor(R.color.white_ll));
        headerPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setTextSize(textSize);

        itemPaint1.setColor(getResources().getColor(2131558450));
        itemPaint1.setStyle(Paint.Style.FILL);
        itemPaint1.setTextSize(textSize);

        itemPaint2.setColor(getResources().getColor(R.color.white_ll));
        itemPaint2.setStyle(Paint.Style.FILL);
        itemPaint2.setTextSize(textSize);

        itemPaint3.setColor(getResources().getColor(R.color.white));
        itemPaint3.setStyle(Paint.Style.FILL);
        itemPaint3.setTextSize(textSize);

        itemPaint4.setColor(getResources().getColor(R.color.white_footer));
        itemPaint4.setStyle(Paint.Style.FILL);
        itemPaint4.setTextSize(textSize);

        itemPaint5.setColor(getResources().getColor(R.color.text_desc));
        itemPaint5.setStyle(Paint.Style.FILL);
        itemPaint5.setTextSize(textSize);

        // draws up to nine lines; an index past the list end stops drawing
        try {
            // With six entries and scrollPosition 3, indices 3, 4 and 5 are drawn; then get(6)
            // throws and the remaining lines are skipped.
            float startY = 0;
            float nowX = 0;
            float nowY = startY;

            // drawText takes the baseline as y, so line k sits at k times lineHeight. With
            // lineHeight 40 the baselines are 40, 80, and so on up to 360.
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition).getKey(), 36), nowX, nowY, itemPaint1);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 1).getKey(), 36), nowX, nowY, itemPaint2);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 2).getKey(), 36), nowX, nowY, itemPaint3);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 3).getKey(), 36), nowX, nowY, itemPaint4);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 4).getKey(), 36), nowX, nowY, itemPaint5);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 5).getKey(), 36), nowX, nowY, itemPaint5);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 6).getKey(), 36), nowX, nowY, itemPaint5);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 7).getKey(), 36), nowX, nowY, itemPaint5);
            nowY += lineHeight;
            canvas.drawText(AntivirusUtils.ellipsize(scanResults.get(scrollPosition + 8).getKey(), 36), nowX, nowY, itemPaint5);
        }catch (Exception e){

        }
    }

    /**
     * Synchronized and using postInvalidate, so a scanning thread may call it. No bounds check is
     * made: a position near or past the end of the list just draws fewer lines or none.
     */
    public synchronized void setScrollPosition(int pos) {
        scrollPosition = pos;
        postInvalidate();
    }
}
