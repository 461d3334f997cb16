package unnamed;

import com.lorlebex.antivirus.R;

/** Attribute sets of the app's own views. */
public class Styleables {
    /** ScanView: index 0 is the height the CPU picture is drawn at (scan_height). */
    public static final int[] ScanView = R.styleable.ScanView;
}
