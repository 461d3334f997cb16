package unnamed;

import android.app.Activity;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import java.util.ArrayList;
import java.util.List;

/** The videos a social app saved (SocialActivity.videoFilesByPackage). */
public class SocialVideoAdapter extends SocialMediaAdapter {
    public final Activity activity;
    public final String packageName;

    public SocialVideoAdapter(Activity activity, SelectionCallback callback, String packageName) {
        super(callback, true);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override public List<MediaFile> files() {
        List<MediaFile> files = packageName == null ? null : SocialActivity.videoFilesByPackage.get(packageName);
        return files == null ? new ArrayList<MediaFile>() : files;
    }
}
