/*
 * Draws a circular progress ring. It has a full track circle in graphite_bg, a white arc from the
 * top covering progress/max of the ring, and the progress as a percentage label in the middle.
 * setProgress stores the value and schedules a redraw.
 */
package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

public class CircleProgressBar extends View {
    private int max = 100;
    private int progress = 0;

    RectF arcBounds = new RectF();
    Paint paint = new Paint();
    
    public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	int width = this.getWidth();
    	int height = this.getHeight();
    	// A non-square view is drawn in the top-left square of its smaller side. For example, a
    	// 200x120 view draws in a 120x120 area.
    	if(width != height) {
    		int min = Math.min(width, height);
    		width = min;
    		height = min;
    	}
    	paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.graphite_bg));
        canvas.drawColor(Color.TRANSPARENT);
        
        //Draw circle 
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        // Insetting by 4 px, half the 8 px stroke, keeps the stroke inside the drawn square.
        float padding = 4.0f;
        arcBounds.left = padding;
        arcBounds.top = padding;
        arcBounds.right = width-(int)padding;
        arcBounds.bottom = height-(int)padding;
        canvas.drawArc(arcBounds, -90f, 360f, false, paint);
        
        //Draw arc
        paint.setColor(Color.WHITE);
        // With progress 25 and max 100 the ratio is 0.25. That gives a 90 degree arc clockwise
        // from -90 degrees, which is the top.
        float ratio = (float)progress/(float)max;
        canvas.drawArc(arcBounds, -90f, 360f*ratio, false, paint);
        
        //Draw text
        paint.setStrokeWidth(1);
        String text = progress + "%";
        int textSize = height/4;
        paint.setTextSize(textSize);
        int textWidth = (int)paint.measureText(text, 0, text.length());
        paint.setStyle(Paint.Style.FILL);
        // Text size is a quarter of the side. Subtracting half the measured width centres the text
        // horizontally, and adding half the size to the baseline roughly centres it vertically.
        canvas.drawText(text, width/2 - textWidth/2, height/2+textSize/2, paint);
        
    }
    
    public final void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate may be called off the UI thread. Values are not clamped, so progress
        // above max draws a full circle and a label above 100%.
        postInvalidate();
    }
 
        
}
