// Stand-in for the in-layout message-bar library under its obfuscated name (b.a.a.a.a.b =
// Configuration.Builder): a(ms) sets the duration, a() builds.
package b.a.a.a.a;

public class b_2 {
    private int durationMs = 3000;

    public b_2 a(int durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public a a() {
        return new a(durationMs);
    }
}
