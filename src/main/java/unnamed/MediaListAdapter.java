package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.storage.filter.entity.BaseFile;

import java.util.ArrayList;
import java.util.List;

/** A list of media files (name, size, folder) with a check box each; ticks go to the item listener. */
public class MediaListAdapter<T extends BaseFile> extends RecyclerView.Adapter<AppRowHolder> {

    public interface ItemListener<T> {
        void onItemChecked(boolean checked, T file, int position);
    }

    public List<T> files = new ArrayList<>();
    public ItemListener<T> itemListener;
    public int iconRes;

    public void setFiles(List<T> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppRowHolder.create(parent);
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final T file = files.get(position);
        holder.icon.setImageResource(iconRes);
        holder.name.setText(file.name);
        holder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), file.size) + "  " + file.bucketName);
        holder.check.setChecked(file.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p < 0) {
                    return;
                }
                file.selected = !file.selected;
                holder.check.setChecked(file.selected);
                if (itemListener != null) {
                    itemListener.onItemChecked(file.selected, file, p);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return files.size();
    }
}
