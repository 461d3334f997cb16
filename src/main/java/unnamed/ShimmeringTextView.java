package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * A text view whose text a light band sweeps across: the band's position is the animatable
 * property "gradientX". It is set up once it has a size; the setup callback then hears of it.
 */
public class ShimmeringTextView extends BaseTextView {

    public interface AnimationSetupCallback {
        void onSetupAnimation(ShimmeringTextView view);
    }

    public LinearGradient gradient;
    public final Matrix matrix = new Matrix();
    public float gradientX;
    public boolean setUp;
    public AnimationSetupCallback callback;

    public ShimmeringTextView(Context context) {
        super(context);
    }

    public ShimmeringTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmeringTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isSetUp() {
        return setUp;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.callback = callback;
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float x) {
        gradientX = x;
        invalidate();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int base = getCurrentTextColor();
        gradient = new LinearGradient(-w, 0, 0, 0, new int[] { base, 0xffffffff, base }, new float[] { 0f, 0.5f, 1f },
                Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        if (!setUp) {
            setUp = true;
            if (callback != null) {
                callback.onSetupAnimation(this);
            }
        }
    }

    @Override protected void onDraw(android.graphics.Canvas canvas) {
        if (gradient != null) {
            matrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
    }
}
