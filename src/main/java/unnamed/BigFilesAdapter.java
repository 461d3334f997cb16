package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;

import java.util.List;

/** The big files found (BigFilesSDKActivity.bigFiles): name, size, folder; a tap ticks or clears a file. */
public class BigFilesAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final BigFilesSDKActivity activity;
    public SelectionListener selectionListener;

    public BigFilesAdapter(BigFilesSDKActivity activity) {
        this.activity = activity;
    }

    public List<BigFileItem> items() {
        return BigFilesSDKActivity.bigFiles;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final BigFileItem item = items().get(position);
        holder.icon.setImageResource(android.R.drawable.ic_menu_save);
        holder.name.setText(item.file.name);
        holder.size.setText(Formatter.formatShortFileSize(activity, item.file.size) + "  " + item.file.path);
        holder.check.setChecked(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p < 0) {
                    return;
                }
                item.selected = !item.selected;
                holder.check.setChecked(item.selected);
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(item.selected, item, p);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return items().size();
    }
}
