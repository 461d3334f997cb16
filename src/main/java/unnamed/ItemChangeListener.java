package unnamed;

import android.widget.TextView;

/** Shows a row's new value in its text view. */
public class ItemChangeListener implements InfoItem.OnChangeListener {
    public final TextView valueView;

    public ItemChangeListener(TextView valueView) {
        this.valueView = valueView;
    }

    @Override
    public void onItemChanged(InfoItem item) {
        valueView.setText(item.value);
    }
}
