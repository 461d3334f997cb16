package unnamed;

/** A row of a pick list was ticked or cleared. */
public interface SelectionListener {
    void onSelectionChanged(boolean isChecked, Object object, int index);
}
