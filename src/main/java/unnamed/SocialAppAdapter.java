package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.storage.activity.SocialActivity;
import com.lorlebex.antivirus.storage.activity.SocialOneActivity;

import java.util.List;

/** The social apps with what their media and cache take; a tap opens the app's page. */
public class SocialAppAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final SocialActivity activity;
    public final List<String> packageNames;

    public SocialAppAdapter(SocialActivity activity, List<String> packageNames) {
        this.activity = activity;
        this.packageNames = packageNames;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppRowHolder holder = AppRowHolder.create(parent);
        holder.check.setVisibility(View.GONE);
        return holder;
    }

    @Override public void onBindViewHolder(AppRowHolder holder, int position) {
        final SocialAppItem item = SocialActivity.packageItems.get(packageNames.get(position));
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.appName);
        holder.size.setText(item.countsReady ? item.totalCount + " / " + Formatter.formatShortFileSize(activity, item.totalSize)
                : item.description);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!SocialActivity.scanFinished) {
                    return;
                }
                Intent intent = new Intent(activity, SocialOneActivity.class);
                intent.putExtra("packageName", item.packageName);
                intent.putExtra("name", item.appName);
                activity.startActivityForResult(intent, 1107);
            }
        });
    }

    @Override public int getItemCount() {
        return packageNames.size();
    }
}
