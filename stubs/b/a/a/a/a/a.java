// Stand-in for the in-layout message-bar library under its obfuscated name (b.a.a.a.a.a =
// Configuration): how long a message stays.
package b.a.a.a.a;

public class a {
    final int durationMs;

    a(int durationMs) {
        this.durationMs = durationMs;
    }
}
