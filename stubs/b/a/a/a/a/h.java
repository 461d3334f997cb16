// Stand-in for the in-layout message-bar library under its obfuscated name (b.a.a.a.a.h = Style):
// the look of a message; c = INFO.
package b.a.a.a.a;

public class h {
    public static final h a = new h(0xFFCC0000);
    public static final h b = new h(0xFF669900);
    public static final h c = new h(0xFF0099CC);

    final int backgroundColor;

    h(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
