package unnamed;

import com.lorlebex.antivirus.R;

/** Attribute set of ShiningButton: 0 base colour, 1 shine drawable, 2 shine width. */
public class Styleable {
    public static final int[] ShiningButton = R.styleable.ShiningButton;
}
