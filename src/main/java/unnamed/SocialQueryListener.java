package unnamed;

import com.lorlebex.antivirus.storage.activity.SocialActivity;

import java.util.Map;

/** What each social app is (from the app-information client) becomes its row's description. */
public class SocialQueryListener implements AppInfoClient.Listener {
    public final SocialActivity activity;

    public SocialQueryListener(SocialActivity activity) {
        this.activity = activity;
    }

    @Override public void onAppInfo(Map<String, String> info) {
        for (Map.Entry<String, String> e : info.entrySet()) {
            SocialAppItem item = SocialActivity.packageItems.get(e.getKey());
            if (item != null) {
                item.description = e.getValue();
            }
        }
        if (activity.adapter != null && !activity.isFinishing()) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
