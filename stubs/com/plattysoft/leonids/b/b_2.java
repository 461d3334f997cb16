// Stand-in for the particle-effect library com.plattysoft.leonids (shrunk names): the scale
// modifier of a particle, from one scale to another between two times.
package com.plattysoft.leonids.b;

public class b_2 {
    final float initialScale;
    final float finalScale;
    final long startMillis;
    final long endMillis;

    public b_2(float initialScale, float finalScale, long startMillis, long endMillis) {
        this.initialScale = initialScale;
        this.finalScale = finalScale;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
