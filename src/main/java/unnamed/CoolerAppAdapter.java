package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.boost.bean.AppProcessInfo;
import com.lorlebex.antivirus.cooler.activity.CoolerListActivity;

import java.util.List;

/** Running apps that heat the CPU; a tap clears or sets the row's check. */
public class CoolerAppAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final List<AppProcessInfo> apps;
    public final CoolerListActivity activity;

    public CoolerAppAdapter(List<AppProcessInfo> apps, CoolerListActivity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final AppProcessInfo app = apps.get(position);
        holder.icon.setImageDrawable(BatteryUtils.getAppIcon(app.packageName));
        holder.name.setText(app.appName);
        holder.size.setText(app.memorySize > 0 ? Formatter.formatFileSize(activity, app.memorySize) : "");
        holder.check.setChecked(app.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                app.isSelected = !app.isSelected;
                holder.check.setChecked(app.isSelected);
            }
        });
    }

    @Override public int getItemCount() {
        return apps.size();
    }
}
