package unnamed;

import android.view.View;

import com.lorlebex.antivirus.storage.activity.SocialGalleryVideoActivity;

/** "Select all": every video is ticked (a second tap clears them all). */
public class VideoSelectAllClickListener implements View.OnClickListener {
    public final SocialGalleryVideoActivity activity;

    public VideoSelectAllClickListener(SocialGalleryVideoActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        boolean select = !activity.selectIcon.isSelected();
        int delta = 0;
        for (MediaFile f : activity.videoAdapter.files()) {
            if (f.selected != select) {
                f.selected = select;
                delta += select ? 1 : -1;
            }
        }
        activity.updateSelectedCount(delta);
        activity.nextButton.setEnabled(activity.selectedCount > 0);
        activity.selectIcon.setSelected(select);
        activity.videoAdapter.notifyDataSetChanged();
    }
}
