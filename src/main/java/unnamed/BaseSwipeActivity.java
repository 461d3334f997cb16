package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

/** A screen the user closes by swiping it away: its layout sits in a SwipeLayout. */
public abstract class BaseSwipeActivity extends BaseActivity {
    public SwipeLayout swipeLayout;

    public abstract int getLayoutResId();

    public abstract void setupLockScreen();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeLayout = new SwipeLayout(this);
        LayoutInflater.from(this).inflate(getLayoutResId(), swipeLayout, true);
        setContentView(swipeLayout);
        setupLockScreen();
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setDragEdge(SwipeLayout.Edge edge) {
        swipeLayout.setDragEdge(edge);
    }
}
