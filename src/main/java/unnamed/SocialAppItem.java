package unnamed;

/** The social app row (the same data as SocialAppInfo). */
public class SocialAppItem extends SocialAppInfo {
}
