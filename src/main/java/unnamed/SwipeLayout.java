package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a screen's content; while pull-to-back is on, dragging it away from the drag edge past a
 * third of the width closes the screen, a shorter drag springs back.
 */
public class SwipeLayout extends FrameLayout {

    public enum Edge {
        LEFT, RIGHT
    }

    public boolean enablePullToBack;
    public Edge dragEdge = Edge.LEFT;
    public float downX;
    public boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public void setEnablePullToBack(boolean enable) {
        enablePullToBack = enable;
    }

    public void setDragEdge(Edge edge) {
        dragEdge = edge;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float offset(MotionEvent ev) {
        float d = ev.getX() - downX;
        return dragEdge == Edge.LEFT ? Math.max(0, d) : Math.min(0, d);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enablePullToBack) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(offset(ev)) > 24 * getResources().getDisplayMetrics().density) {
            dragging = true;
        }
        return dragging;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enablePullToBack || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(offset(ev));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(offset(ev)) > getWidth() / 3f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    content.animate().translationX(0).setDuration(200).start();
                }
                dragging = false;
                return true;
        }
        return false;
    }
}
