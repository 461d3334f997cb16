package com.lorlebex.antivirus.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.Styleable;
import unnamed.ErrorLogger;

/**
 * Button whose background sweeps a shine image across a solid color: one plain 1 s frame, then 20
 * frames of 30 ms each.
 */
public class ShiningButton extends Button {
    public Drawable shineDrawable;
    public AnimationDrawable shiningAnimation;
    public int shineWidth;
    public Drawable baseDrawable;

    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, Styleable.ShiningButton, 0, 0);

        try {
            // The default 0xFFFFFF has zero alpha, so the base is transparent unless the attribute
            // is set.
            int backgroundColor = a.getColor(0, 0xFFFFFF);
            shineDrawable = a.getDrawable(1);
            shineWidth = a.getDimensionPixelSize(2, 100);
            baseDrawable = new ColorDrawable(backgroundColor);
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception ignored) {

            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shiningAnimation != null) {
            shiningAnimation.stop();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Frames are built only on the first layout, when the old width is 0. Later resizes keep
        // the original frames.
        if (w == 0 || oldw != 0)
            return;

        shiningAnimation = new AnimationDrawable();
        shiningAnimation.addFrame(baseDrawable, 1000);

        int pieceCount = 20;
        int buttonWidth = getWidth();
        int duration = 30;

        for (int i = 0; i < pieceCount; i++) {
            Drawable[] drawables = new Drawable[2];
            drawables[0] = baseDrawable;
            drawables[1] = shineDrawable.getConstantState().newDrawable();

            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // Moves the shine from fully off the left edge to fully off the right edge. With width
            // 200 and shine 100, frame 0 sits at -100 and frame 19 at 200.
            int offset = (int) (i * 1.0f * (buttonWidth + shineWidth) / (pieceCount - 1.0f) - shineWidth);
            layerDrawable.setLayerInset(1, offset, 0, buttonWidth - shineWidth - offset, 0);
            shiningAnimation.addFrame(layerDrawable, duration);
        }

        setBackground(shiningAnimation);

        shiningAnimation.start();
    }
}
