/*
 * Draws one bitmap resource on a transparent background at the x and y held in offset[0] and
 * offset[1]. Nothing here changes offset, so moving the image means writing offset from outside
 * and triggering a redraw. cancelAnimation stops animator only if one has been assigned.
 */
package com.lorlebex.antivirus.bigfile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorlebex.antivirus.R;

public class MagnifyingGlassView extends View {
    public float[] offset;
    public ValueAnimator animator;

    public MagnifyingGlassView(Context context) {
        super(context);
        offset = new float[2];
    }

    public MagnifyingGlassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offset = new float[2];
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.bigfile_magnifyingglass)).getBitmap();
        // A null paint draws the bitmap with default settings.
        canvas.drawBitmap(bitmap, offset[0], offset[1], null);

    }
}
