package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.junk.activity.FileManagerActivity;

import java.io.File;
import java.util.List;

/** The files and folders of the folder browser. */
public class FileAdapter extends RecyclerView.Adapter<AppRowHolder> {
    public final FileManagerActivity activity;
    public List<File> files;
    public final FileItemListener listener;

    public FileAdapter(FileManagerActivity activity, List<File> files, FileItemListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppRowHolder holder = AppRowHolder.create(parent);
        holder.check.setVisibility(View.GONE);
        return holder;
    }

    @Override public void onBindViewHolder(AppRowHolder holder, int position) {
        final File file = files.get(position);
        holder.icon.setImageResource(file.isDirectory() ? android.R.drawable.ic_menu_more : android.R.drawable.ic_menu_gallery);
        holder.name.setText(file.getName());
        holder.size.setText(file.isDirectory() ? "" : Formatter.formatShortFileSize(activity, file.length()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onItemClick(file);
            }
        });
    }

    @Override public int getItemCount() {
        return files == null ? 0 : files.size();
    }
}
