package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap between the groups of the similar-photo list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, (int) (8 * view.getResources().getDisplayMetrics().density));
    }
}
