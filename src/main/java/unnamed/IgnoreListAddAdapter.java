package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.boost.activity.IgnoreListAddActivity;

import java.util.List;

/** All apps; the check shows whether boost leaves the app alone, a tap adds it to or takes it off the list. */
public class IgnoreListAddAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final IgnoreListAddActivity activity;
    public List<AppInfo> items;

    public IgnoreListAddAdapter(IgnoreListAddActivity activity, List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final AppInfo app = items.get(position);
        holder.icon.setImageDrawable(app.icon != null ? app.icon : IconUtils.getIcon(app.packageName));
        holder.name.setText(app.label);
        holder.size.setText(app.packageName);
        holder.check.setChecked(IgnoreListManager.getInstance().getIgnoredPackages().contains(app.packageName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (holder.check.isChecked()) {
                    IgnoreListManager.getInstance().remove(app.packageName);
                } else {
                    IgnoreListManager.getInstance().add(app.packageName);
                }
                holder.check.setChecked(!holder.check.isChecked());
            }
        });
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
