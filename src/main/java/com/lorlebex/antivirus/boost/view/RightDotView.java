/*
 * Draws one bitmap, moved down by 30% of the view height and skewed vertically about the view
 * centre by the skewY factor. The bitmap is loaded when the view gets its size. Each setSkewY call
 * stores the factor and asks for a redraw, so the value can be changed frame by frame.
 */
package com.lorlebex.antivirus.boost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.base.MyApplication;

import unnamed.PermissionUtils;

public class RightDotView extends View {

    public float skewY;
    public float viewWidth;
    public float viewHeight;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RightDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getSkewY() {
        return skewY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The matrix is rebuilt from identity on each frame so earlier shifts and skews do not
        // build up. The translation comes first, so the skew acts on the already shifted bitmap;
        // for example, a 200 px tall view moves it 60 px down.
        matrix.reset();
        matrix.postTranslate(0, viewHeight * 0.3f);
        matrix.postSkew(0, skewY, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bitmap = PermissionUtils.loadBitmap(MyApplication.instance, "aaa/bbc2.exe");
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        invalidate();
    }
}
