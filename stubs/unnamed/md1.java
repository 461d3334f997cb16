// Stand-in for the obfuscated RxJava 2 Predicate (md1): a(value) lets an item through when true.
package unnamed;

public interface md1 {
    boolean a(Object value);
}
