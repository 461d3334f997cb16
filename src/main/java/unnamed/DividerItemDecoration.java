package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A divider line of the given colour and thickness under each row (orientation 1 = vertical list). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int height;
    public final int orientation;

    public DividerItemDecoration(Resources resources, int colorRes, int dimenRes, int orientation) {
        paint.setColor(resources.getColor(colorRes));
        height = Math.max(1, resources.getDimensionPixelSize(dimenRes));
        this.orientation = orientation;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
