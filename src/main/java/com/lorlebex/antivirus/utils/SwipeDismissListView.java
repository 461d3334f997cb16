/*
 * A ListView whose rows can be swiped sideways. onTouchEvent records the row under the finger on
 * down. It begins a swipe once horizontal movement passes the touch slop while vertical movement
 * stays within it, then moves and fades the row during the drag. On release it either slides the
 * row off or puts it back. animateDismiss then either hands FIXIT and INSTALL to the
 * DismissCallback or collapses the row's height. disableSwipe turns all of this off, leaving plain
 * list behaviour.
 */
package com.lorlebex.antivirus.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeDismissListView extends ListView {

    /**
     * Duration in milliseconds for every slide, fade and collapse animation here.
     */
    protected long animDuration = 150;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private boolean swipeEnabled = true;

    private float downX;
    private float downY;
    int downPosition;
    View downView;
    private int downViewWidth;
    private VelocityTracker velocityTracker;
    private boolean swiping;

    DismissCallback dismissCallback;

    public final void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // The minimum fling speed is eight times the platform value, so only a fast flick
        // dismisses a row moved less than half its width.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downPosition = pointToPosition((int) downX, (int) downY); //quick way to get the view from x and y value.
                    // A touch outside any row creates no tracker, so MOVE and UP skip the swipe
                    // handling for this gesture.
                    if (downPosition != AdapterView.INVALID_POSITION) {
                        downView = getChildAt(downPosition - getFirstVisiblePosition());//this only pick up the visible view
                        if (downView != null) {
                            downViewWidth = downView.getWidth();
                        }
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        // Only a row that has actually started swiping is animated back to rest.
                        if (downView != null && swiping) {
                            downView.animate().translationX(0).alpha(1).setDuration(animDuration).setListener(null);
                        }
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    swiping = false;
                    break;

                case MotionEvent.ACTION_UP: {
                    // check the need for dismissing
                    if (velocityTracker != null && downView != null && swiping) {
                        // deltaX is measured from the down point, so a drag that goes out and
                        // comes back counts only its end offset.
                        float deltaX = event.getX() - downX;
                        // The units of 1000 give velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        float absoluteVelocityX = Math.abs(velocityTracker.getXVelocity());
                        float absoluteVelocityY = Math.abs(velocityTracker.getYVelocity());
                        boolean dismiss = false;
                        boolean dismissRight = false;
                        // Two rules dismiss a row. The first is moving it more than half its
                        // width, for example 150 px on a 240 px row. The second is a fling whose x
                        // speed lies between the minimum and maximum limits and exceeds its y
                        // speed. For a fling, the direction comes from the sign of the velocity
                        // rather than from deltaX.
                        if (Math.abs(deltaX) > downViewWidth / 2) {
                            dismiss = true;
                            dismissRight = deltaX > 0;
                        } else if (minFlingVelocity <= absoluteVelocityX && absoluteVelocityX <= maxFlingVelocity
                                && absoluteVelocityY < absoluteVelocityX) {
                            dismiss = true;
                            dismissRight = velocityTracker.getXVelocity() > 0;
                        }
                        if (dismiss) {
                            // The row slides a full width off in the chosen direction while fading
                            // out. SwipeEndListener, given this list, runs when the slide ends.
                            downView.animate().translationX(dismissRight ? downViewWidth : -downViewWidth).alpha(0).setDuration(animDuration).setListener(new SwipeEndListener(this));
                        } else {
                            downView.animate().translationX(0).alpha(1).setDuration(animDuration).setListener(null);
                        }
                    }
                    // The tracker is recycled on every up, swiped or not, so the next down starts
                    // fresh.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    swiping = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // check on the conditions of starting to drag (quite horizontal)
                    if (velocityTracker == null || downView == null) {
                        break;
                    }
                    velocityTracker.addMovement(event);

                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    // Once swiping is set it stays true for the rest of the gesture, even if
                    // vertical movement later grows.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop) {
                        swiping = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        // The cancel goes straight to super.onTouchEvent, so the list drops its
                        // own press and scroll handling. swiping is already set and is not
                        // reset by it.
                        cancel.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (swiping) {
                        downView.setTranslationX(deltaX);
                        // Alpha falls linearly to 0 at half the row width. For example, deltaX 60
                        // on a 240 px row gives 1 - 120/240 = 0.5.
                        downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / downViewWidth)));
                        // Returning true keeps the event from ListView, so the list does not
                        // scroll while a row is being dragged.
                        return true;
                    } else {
                        return super.onTouchEvent(event);
                    }
                }

                default:
                    break;
            }
        }

        // Reached for down, cancel, up and other actions, and for every event when swiping is
        // disabled, so normal clicks and scrolling still work.
        return super.onTouchEvent(event);
    }

    /**
     * The action decides the path. FIXIT or INSTALL with a callback set goes straight to onDismiss
     * with no collapse. Any other action, or no callback, animates the row height from its current
     * value to 0.
     */
    public final void animateDismiss(final View dismissView, final int dismissPosition, DismissAction what) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        // The starting height is captured before the animation and passed to DismissEndListener
        // along with the view and the action.
        final int originalHeight = dismissView.getHeight();

        if (dismissCallback != null && (what == DismissAction.FIXIT || what == DismissAction.INSTALL)) {
            dismissCallback.onDismiss(dismissPosition, what);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(animDuration);

            animator.start();

            animator.addListener(new DismissEndListener(this, dismissPosition, what, dismissView, originalHeight));

            animator.addUpdateListener(new DismissUpdateListener(this, lp, dismissView));

        }
    }

    /**
     * The flag is inverted: passing true turns swiping off, so onTouchEvent hands every event to
     * ListView.
     */
    public final void disableSwipe(boolean disabled) {
        this.swipeEnabled = !disabled;
    }
}
