/*
 * Shows each app's icon and label in a RecyclerView row, with a checkbox for whether its package
 * is in the WhitelistManager. Tapping a row flips that membership and updates the checkbox in
 * place. The list is held by reference, not copied.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.notification.activity.NotificationSettingsActivity;

import java.util.List;

/** Apps of the notification cleaner; a checked app is on the whitelist (its notifications stay). */
public class AppListAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final NotificationSettingsActivity activity;
    public final List<AppInfo> apps;

    public AppListAdapter(NotificationSettingsActivity activity, List<AppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final AppInfo app = apps.get(position);
        final WhitelistManager whitelist = WhitelistManager.getInstance(activity);
        holder.icon.setImageDrawable(IconUtils.getIcon(app.packageName));
        holder.name.setText(app.label);
        // Rows are recycled, so the size text is cleared on every bind.
        holder.size.setText("");
        // The checked state is set on every bind so a recycled row never keeps another app's
        // state.
        holder.check.setChecked(whitelist.contains(app.packageName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Whitelist membership is read at click time, so repeated taps keep toggling.
                boolean on = !whitelist.contains(app.packageName);
                whitelist.set(app.packageName, on);
                holder.check.setChecked(on);
            }
        });
    }

    @Override public int getItemCount() {
        return apps.size();
    }
}
