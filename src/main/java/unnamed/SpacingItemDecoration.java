package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves space (dp) under the last row, so the floating button never covers it. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == state.getItemCount() - 1) {
            outRect.bottom = BatteryUtils.dpToPx(space);
        }
    }
}
