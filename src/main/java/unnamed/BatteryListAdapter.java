package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.battery.activity.BatteryListActivity;

import java.util.ArrayList;

/** Draining apps, each with a check box the user can clear to keep it running. */
public class BatteryListAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final BatteryListActivity activity;
    public ArrayList<BatteryItem> items;

    public BatteryListAdapter(BatteryListActivity activity, ArrayList<BatteryItem> items) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final BatteryItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.name);
        holder.size.setText(item.memory > 0 ? Formatter.formatFileSize(activity, item.memory) : "");
        holder.check.setChecked(item.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                item.checked = !item.checked;
                holder.check.setChecked(item.checked);
            }
        });
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
