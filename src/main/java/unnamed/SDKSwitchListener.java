package unnamed;

import android.widget.CompoundButton;

import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;

/** "Keep the best": on, every photo but the biggest of each group is ticked; off, none is. */
public class SDKSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SimilarSDKActivity activity;

    public SDKSwitchListener(SimilarSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SimilarSDKActivity.switchChecked = isChecked;
        SimilarSDKActivity.selectedItems.clear();
        for (SimilarItem item : SimilarSDKActivity.similarItems) {
            for (int i = 0; i < item.images.size(); i++) {
                item.images.get(i).selected = isChecked && i > 0;
            }
            item.selected = isChecked && item.images.size() > 1;
            if (item.selected) {
                SimilarSDKActivity.selectedItems.add(item);
            }
        }
        activity.nextButton.setEnabled(!SimilarSDKActivity.selectedItems.isEmpty());
        activity.nextButton.setSelected(!SimilarSDKActivity.selectedItems.isEmpty());
        activity.adapter.notifyDataSetChanged();
    }
}
