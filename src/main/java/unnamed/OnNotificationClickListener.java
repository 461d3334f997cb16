package unnamed;

/** A tap on a saved notification. */
public interface OnNotificationClickListener {
    void openNotificationAt(int realPosition);
}
