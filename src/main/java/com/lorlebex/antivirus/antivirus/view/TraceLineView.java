/*
 * Draws a blurred white trace that travels around a hexagon with corners (17,70), (104,20),
 * (191,70), (191,170), (104,220) and (17,170) in design units. nowPosition spans six edges of 100
 * steps each. setNowPosition moves a start point and an end point, each along its own edge, so the
 * pair stays about one edge apart, and uses the corner between them as a control point. onDraw
 * scales every point by 13/12, converts it to dp and strokes start, control and end as a bent
 * polyline. At exact multiples of 100 the trace is one straight edge and the control point is
 * skipped.
 */
package com.lorlebex.antivirus.antivirus.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdUtils;
import unnamed.BatteryUtils;

public class TraceLineView extends View {
    public Path path;
    public Paint paint;
    /**
     * Steps 1 to 599 are set by the branches in setNowPosition; each multiple of 100 marks a
     * corner.
     */
    public int nowPosition;

    /**
     * These start values equal the edge drawn at position 0, so a trace appears before
     * setNowPosition is ever called.
     */
    public float startX = 17;
    public float startY = 70;
    public float endX = 104;
    public float endY = 20;

    /**
     * 87 is the horizontal span (104 - 17) and 50 the vertical span (70 - 20) of a slanted edge,
     * so dividing by 100 gives the move per step and 100 steps cross one edge.
     */
    public float xFactor = 87;
    public float yFactor = 50;

    public float controlX;
    public float controlY;

    public TraceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(BatteryUtils.dp(5));
        paint.setStyle(Paint.Style.STROKE);

        // BlurMaskFilter is not applied under hardware acceleration, so the view draws in a
        // software layer to get the glow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        path = new Path();

    }

    public int getNowPosition() {
        return nowPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw rather than appended to.
        path.reset();
        // The 13/12 factor scales the design units; for example, x = 104 becomes about 112.7
        // before dp conversion.
        path.moveTo(BatteryUtils.dp(startX / 12 * 13), BatteryUtils.dp(startY / 12 * 13));
        // These cases are the corner positions, where the trace is a whole edge and the control
        // point would not lie on it.
        switch (nowPosition) {
            case 0:
            case 100:
            case 200:
            case 300:
            case 400:
            case 500:
                break;
            default:
                path.lineTo(BatteryUtils.dp(controlX / 12 * 13), BatteryUtils.dp(controlY / 12 * 13));
        }

        path.lineTo(BatteryUtils.dp(endX / 12 * 13), BatteryUtils.dp(endY / 12 * 13));
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setNowPosition(int nowPosition) {
        this.nowPosition = nowPosition;
        /*

        (104,20)      (191,70)



        (17,70)

        (17,170)             (191,170)




                 (104,220)
         */

        //第一条线段
        if (this.nowPosition > 0 && this.nowPosition < 100) {
            // Example at position 50: start is (60.5, 45), end is (147.5, 45) and control is (104,
            // 20), so the trace bends over the top corner between the midpoints of the two edges
            // it touches.
            controlX = 104;
            controlY = 20;

            startX = 17 + xFactor / 100 * nowPosition;
            startY = 70 - yFactor / 100 * nowPosition;

            endX = 104 + xFactor / 100 * nowPosition;
            endY = yFactor / 100 * nowPosition + 20;
        }
        //第二条线段
        if (this.nowPosition > 100 && this.nowPosition < 200) {
            controlX = 191;
            controlY = 70;

            startX = xFactor / 100 * (nowPosition - 100) + 104;
            startY = AdUtils.interpolateFrom(yFactor, 100, nowPosition - 100, 20);

            endX = 191;
            // The right edge is 100 units tall, so the end point descends one unit per step.
            endY = 70 + 1f * (nowPosition - 100);
        }
        //第三条线段
        if (this.nowPosition > 200 && this.nowPosition < 300) {
            controlX = 191;
            controlY = 170;

            startX = 191;
            startY = 70 + 1f * (nowPosition - 200);

            endX = AdUtils.interpolateInverse(xFactor, 100, nowPosition - 200, 191);
            endY = AdUtils.interpolateFrom(yFactor, 100, nowPosition - 200, 170);
        }

        //第四条线段
        if (this.nowPosition > 300 && this.nowPosition < 400) {
            // Mirrors the first segment at the bottom corner: the start moves from (191,170)
            // toward (104,220) while the end moves from (104,220) toward (17,170).
            controlX = 104;
            controlY = 220;

            startX = 191 - xFactor / 100 * (nowPosition - 300);
            startY = 170 + yFactor / 100 * (nowPosition - 300);

            endX = 104 - xFactor / 100 * (nowPosition - 300);
            endY = 220 - yFactor / 100 * (nowPosition - 300);
        }

        //第五条线段
        if (this.nowPosition > 400 && this.nowPosition < 500) {
            controlX = 17;
            controlY = 170;

            startX = 104 - xFactor / 100 * (nowPosition - 400);
            startY = AdUtils.interpolateInverse(yFactor, 100, nowPosition - 400, 220);
            endX = 17;
            endY = 170 - 1f * (nowPosition - 400);
        }

        //第六条线段
        if (this.nowPosition > 500 && this.nowPosition < 600) {
            controlX = 17;
            controlY = 70;

            startX = 17;
            startY = 170 - 1f * (nowPosition - 500);


            endX = AdUtils.interpolateFrom(xFactor, 100, nowPosition - 500, 17);
            endY = AdUtils.interpolateInverse(yFactor, 100, nowPosition - 500, 70);
        }


        // The strict inequalities above skip multiples of 100, and these blocks set the whole
        // edge; the values match the limits of the neighbouring branches, so the motion does not
        // jump. Positions of 600 or more, or below 0, match no branch and keep the last points.
        if (this.nowPosition == 0) {
            startX = 17;
            startY = 70;
            endX = 104;
            endY = 20;
        }
        if (this.nowPosition == 100) {
            startX = 104;
            startY = 20;
            endX = 191;
            endY = 70;
        }
        if (this.nowPosition == 200) {
            startX = 191;
            startY = 70;
            endX = 191;
            endY = 170;
        }
        if (this.nowPosition == 300) {
            startX = 191;
            startY = 170;
            endX = 104;
            endY = 220;
        }
        if (this.nowPosition == 400) {
            startX = 104;
            startY = 220;
            endX = 17;
            endY = 170;
        }
        if (this.nowPosition == 500) {
            startX = 17;
            startY = 170;
            endX = 17;
            endY = 70;
        }
        // Triggers onDraw so the new points are drawn.
        invalidate();
    }
}
