package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Falling snow: a few six-stroke flakes that drift down the bounds again and again (animator). */
public class SnowDrawable extends Drawable {
    public static final float[][] FLAKES = { { 0.15f, 0f }, { 0.4f, 0.35f }, { 0.65f, 0.1f }, { 0.85f, 0.6f }, { 0.3f, 0.75f } };
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float fall;
    public float size;

    public void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(1.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        size = 6 * density;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                fall = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override public void draw(Canvas canvas) {
        Rect b = getBounds();
        for (float[] flake : FLAKES) {
            float cx = b.left + flake[0] * b.width();
            float cy = b.top + ((flake[1] + fall) % 1f) * b.height();
            for (int i = 0; i < 3; i++) {
                double a = Math.PI / 3 * i;
                float dx = (float) (size * Math.cos(a)), dy = (float) (size * Math.sin(a));
                canvas.drawLine(cx - dx, cy - dy, cx + dx, cy + dy, paint);
            }
        }
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
