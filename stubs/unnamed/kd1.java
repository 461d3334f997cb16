// Stand-in for the obfuscated RxJava 2 Consumer (kd1): a(value) receives each item (or the error).
package unnamed;

public interface kd1 {
    void a(Object value);
}
