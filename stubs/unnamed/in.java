// Stand-in for the obfuscated image-loading library entry (in): in.c(ctx).a(drawable).a(options).a(transition).a(view)
// puts a drawable into an ImageView, through the options' transformation, fading in when a transition is set.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class in {
    public final Context context;
    public Drawable drawable;
    public dv options;
    public ct transition;

    public in(Context context) {
        this.context = context;
    }

    public static in c(Context context) {
        return new in(context);
    }

    public in a(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public in a(dv options) {
        this.options = options;
        return this;
    }

    public in a(ct transition) {
        this.transition = transition;
        return this;
    }

    public void a(ImageView view) {
        Drawable result = drawable;
        if (drawable != null && options != null && options.transformation != null) {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
            copy.setBounds(0, 0, w, h);
            copy.draw(canvas);
            result = new BitmapDrawable(context.getResources(), options.transformation.transform(bitmap));
        }
        view.setImageDrawable(result);
        if (transition != null && transition.crossFade) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }
}
