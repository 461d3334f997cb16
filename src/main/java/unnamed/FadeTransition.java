package unnamed;

/** A cross-fade transition (the name the storage screen uses). */
public class FadeTransition extends DrawableTransition {
}
