// Stand-in for the particle-effect library com.plattysoft.leonids (shrunk names): the particle
// system of the confetti burst. It keeps its settings and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;

import com.plattysoft.leonids.b.b_2;

public class c_2 {
    final Activity activity;
    final int maxParticles;
    final int drawableId;
    final long timeToLive;
    b_2 modifier;
    float speedMin;
    float speedMax;

    public c_2(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
    }

    /** addModifier */
    public c_2 a(b_2 modifier) {
        this.modifier = modifier;
        return this;
    }

    /** setSpeedRange */
    public c_2 a(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** oneShot: emits the given number of particles from the view; nothing is drawn here. */
    public void a(View emitter, int numParticles) {
    }
}
