package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin gap around each photo of the gallery grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = (int) view.getResources().getDisplayMetrics().density;
        outRect.set(gap, gap, gap, gap);
    }
}
