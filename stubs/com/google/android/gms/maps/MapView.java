// Stand-in for Google Maps Android API (com.google.android.gms.maps.MapView), with the shrunk
// lifecycle calls: a(Bundle) onCreate, a(l) getMapAsync, a() onResume, b() onPause, c() onDestroy.
// It draws no tiles; getMapAsync hands over one GoogleMap model on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private c map;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
        if (map == null) {
            map = new c(getContext());
        }
    }

    /** getMapAsync */
    public void a(final l callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (map == null) {
                    map = new c(getContext());
                }
                callback.a(map);
            }
        });
    }

    /** onResume */
    public void a() {
        resumed = true;
    }

    /** onPause */
    public void b() {
        resumed = false;
    }

    /** onDestroy */
    public void c() {
        resumed = false;
    }
}
