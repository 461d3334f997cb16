package unnamed;

import android.app.Activity;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import java.util.ArrayList;
import java.util.List;

/** The images a social app saved (SocialActivity.imageFilesByPackage). */
public class SocialImageAdapter extends SocialMediaAdapter {
    public final Activity activity;
    public final String packageName;

    public SocialImageAdapter(Activity activity, SelectionCallback callback, String packageName) {
        super(callback, false);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override public List<MediaFile> files() {
        List<MediaFile> files = packageName == null ? null : SocialActivity.imageFilesByPackage.get(packageName);
        return files == null ? new ArrayList<MediaFile>() : files;
    }
}
