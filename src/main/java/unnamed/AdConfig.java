package unnamed;

/** Whether ads are requested at all (off in release builds). */
public class AdConfig {
    public static boolean enabled = true;
}
