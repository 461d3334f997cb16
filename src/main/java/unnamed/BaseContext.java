package unnamed;

/** Base of the see-through helper screens (screen-capture consent). */
public class BaseContext extends BaseActivity {
}
