/*
 * Draws a circular progress ring on a View. Attributes from the RoundProgressBar styleable set the
 * colours, label, image and style once, in the constructor. Each onDraw then paints the background
 * ring, a progress arc or sector, two generated bitmaps and a scaled image along the top of the
 * ring. The paint and oval fields are reused by every draw, but the bitmaps are built again on
 * each pass. Sizes come from the textSize and strokeWidth fields, read through their getters.
 */
package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

public class CustomRoundProgressBar extends View {

    private Paint paint = new Paint();
    private RectF oval = new RectF();

    /**
     * Read only by onDraw, where it is scaled against maxProgress into a sweep angle in degrees.
     */
    private int progress; // 圆圈圈的进度
    private int maxProgress = 100;   //最大进度
    private int backgroundColor; //外圆背景色
    private int progressColor;
    private int textColor;
    private int subTextColor;
    private float textSize = 12;
    private int strokeWidth = 6;

    private String text;
    private int imageResId;

    /**
     * The sub-text bitmap is drawn only when this is true and progressStyle is 0.
     */
    private boolean showText;
    private int progressStyle; // 0: stroked arc, 1: filled sector

    public CustomRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //get attr
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        backgroundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundBackgroundColor, Color.TRANSPARENT);
        progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.WHITE);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, getResources().getColor(R.color.white_l));
        subTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundSubTextColor, getResources().getColor(R.color.scan_unknown_app_bg));
        text = mTypedArray.getString(R.styleable.RoundProgressBar_roundText);
        // Falls back to the arrow2 drawable when no roundImage attribute is given; this image is
        // decoded and scaled in every onDraw.
        imageResId = mTypedArray.getResourceId(R.styleable.RoundProgressBar_roundImage, R.drawable.arrow2);
        showText = mTypedArray.getBoolean(R.styleable.RoundProgressBar_roundShowText, true);
        progressStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_roundProgressStyle, 0);
        // Returns the array to the framework's pool, so every attribute must be read before this
        // line.
        mTypedArray.recycle();
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These reread the fields through their getters, so a subclass that overrides a getter
        // changes the drawn sizes.
        textSize = getTextSize();
        strokeWidth = Math.round(getStrokeWidth());
        maxProgress = getMaxProgress();
        int center = getWidth() / 2;
        // Only the width is used, so the ring is laid out for a square view. Half the stroke is
        // taken off the radius to keep the ring inside the view: width 200 and stroke 6 give
        // center 100 and radius 97, and the stroke spans 94 to 100 from the centre.
        int radius = center - strokeWidth / 2;

        //draw background circle
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(center, center, radius, paint); //画出圆环

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The bounding square of the ring's centre line, shared by both progress styles.
        oval.set(center - radius, center - radius, center + radius, center + radius);

        switch (progressStyle) {
            case 0:

                paint.setStyle(Paint.Style.STROKE);
                // Integer math: progress 25 of 100 gives 25*360/100 = 90 degrees, swept clockwise
                // from -90, which is the 12 o'clock position.
                canvas.drawArc(oval, -90, ((progress * 360) / maxProgress), false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // With useCenter true the sector is closed to the centre; it is skipped entirely
                // when progress is 0.
                if (progress != 0)
                    canvas.drawArc(oval, -90, ((progress * 360) / maxProgress), true, paint);  //根据进度画圆弧
                break;
            default:
                break;
        }

        // This width is used to place both bitmaps to the left of the centre.
        float textWidth = paint.measureText(text);   //测量字体宽度
        paint.setColor(textColor);

        //draw main text bitmap
        Bitmap bitMap = createProgressBitmap(text, textSize, strokeWidth, 20, textColor, progressColor);
        // The y value puts the bitmap's top at the ring's outer edge: 100 - 97 - 3 = 0 in the
        // example above.
        canvas.drawBitmap(bitMap, center - textWidth - 20, (center - radius - strokeWidth / 2), null);

        paint.setColor(progressColor);
        paint.setStrokeWidth(0);
        paint.setColor(subTextColor);
        paint.setTextSize(textSize);

        //draw sub text bitmap
        Bitmap subTextBitmap = createTextBitmap(text, textSize, subTextColor, 20);

        // Centred vertically on the ring's top edge by taking off half the bitmap height; in style
        // 1 it is never shown.
        if (showText && progressStyle == 0)
            canvas.drawBitmap(subTextBitmap, center - textWidth - 20, (center - radius - subTextBitmap.getHeight() / 2), null);

        //draw image bitmap
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), imageResId);

        // Scales the image to three fifths of the stroke width while keeping its aspect ratio, all
        // in integer math. Stroke 6 gives height 18/5 = 3, and a 40x20 image then gets width
        // 720/100 = 7.
        int newHeight = Math.round(strokeWidth * 3 / 5);
        int oldHeight = originalBitmap.getHeight();
        int newWidth = Math.round(strokeWidth * 3 * originalBitmap.getWidth() / (oldHeight * 5));


        Bitmap newBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);

        // Placed just right of centre, offset by a quarter of the text size, and centred on the
        // ring's top edge.
        canvas.drawBitmap(newBitmap, (center + textSize / 4), center - radius - newBitmap.getHeight() / 2, null);
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Renders s into a bitmap just tall enough for its ascent plus descent, with space pixels of
     * empty margin on the left. The baseline sits at the ascent, so the tallest glyphs touch the
     * top.
     */
    public Bitmap createTextBitmap(String s, float textSize, int color, int space) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        float ascent = -paint.ascent();
        float baseline = ascent;
        float bottom = baseline + paint.descent() + 0.5f;

        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(s) + 0.5f) + space, (int) bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(s, space, baseline, paint);

        return bitmap;
    }

    /**
     * Draws no text: text only sets the length of two round-capped lines. The first is a slanted
     * line in textColor that rises to the right end; the second is a horizontal line in
     * backgroundColor along y = strokeWidth/2. The bitmap is textLen + strokeWidth + space + 10
     * wide and strokeWidth + 8 tall.
     */
    public Bitmap createProgressBitmap(String text, float textSize, int strokeWidth, int space, int textColor, int backgroundColor) {
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int textLen = (int) paint.measureText(text);

        Bitmap bitmap = Bitmap.createBitmap(textLen + strokeWidth + space + 10, strokeWidth + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(strokeWidth / 2 + 2, strokeWidth / 2 + 8, strokeWidth / 2 + textLen - 4, strokeWidth / 2, paint);

        paint.setColor(backgroundColor);
        canvas.drawLine(strokeWidth / 2 + 5, strokeWidth / 2, strokeWidth / 2 + textLen - 3, strokeWidth / 2, paint);

        return bitmap;
    }
}
