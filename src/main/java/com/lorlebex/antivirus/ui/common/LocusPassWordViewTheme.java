package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.Timer;

/**
 * Pattern pad of the app-lock overlay, drawn for the chosen theme (0 light, otherwise dark). The
 * finished pattern goes to an OnPasswordCompleteListener.
 */
public class LocusPassWordViewTheme extends LocusPassWordView {
    private OnPasswordCompleteListener patternListener;
    private final Timer themeTimer = new Timer(true);

    public LocusPassWordViewTheme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTheme(int theme) {
        int color = theme == 0 ? Color.DKGRAY : Color.WHITE;
        dotPaint.setColor(color);
        linePaint.setColor(color);
        invalidate();
    }

    public void setOnPatternListener(OnPasswordCompleteListener listener) {
        patternListener = listener;
    }

    @Override
    protected void onPatternFinished(String pattern) {
        if (patternListener != null) {
            patternListener.onPasswordFinished(pattern);
        }
        themeTimer.schedule(new LocusThemeRefreshTask(this), 1000);
    }
}
