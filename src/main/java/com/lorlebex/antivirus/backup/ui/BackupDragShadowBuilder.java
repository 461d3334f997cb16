package com.lorlebex.antivirus.backup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The shadow has the dragged view's own size and drawing. The display text is only stored here.
 */
public class BackupDragShadowBuilder extends View.DragShadowBuilder {
    private static final String TAG = "BackupDragShadowBuilder";
    Context context;

    LinearLayout layout;
    CustomDragableView origButton;
    //Defines a text paint
    Paint paintText;
    //The width and height of the shadow
    int width, height;

    private String displayText;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public BackupDragShadowBuilder(Context context, View button, String displayText) {
        super(button);
        this.context = context;
        this.origButton = (CustomDragableView) button;
        this.setDisplayText(displayText);
    }

    //Defines a callback that sends the drag shadow dimensions and touch point back to the system
    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // Sets the drag shadow dimensions to be the same as the original view
        width = getView().getWidth();
        height = getView().getHeight();
        outShadowSize.set(width, height);
        // The touch point is at the horizontal center of the bottom edge, so the shadow sits above
        // the finger. For a 200x100 view it is (100, 100).
        outShadowTouchPoint.set(width / 2, height);
    }

    // Defines a callback that draws the drag shadow
    @Override
    public void onDrawShadow(Canvas canvas) {
        super.onDrawShadow(canvas);
    }
}
