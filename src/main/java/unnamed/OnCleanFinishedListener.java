package unnamed;

/** All saved notifications were cleared. */
public interface OnCleanFinishedListener {
    void openCleanResult();
}
