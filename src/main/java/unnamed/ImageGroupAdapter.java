package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.storage.activity.GalleryRecyclerviewActivity;

import java.util.List;

/** The gallery: a title row per folder, then its photos as square cells with a check box. */
public class ImageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_IMAGE = 1;

    public final GalleryRecyclerviewActivity activity;
    public final List<SimilarItem> items;
    public final ItemSelectCallback callback;

    public ImageGroupAdapter(GalleryRecyclerviewActivity activity, List<SimilarItem> items, ItemSelectCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override public int getItemViewType(int position) {
        return items.get(position).isHeader() ? TYPE_TITLE : TYPE_IMAGE;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_group_title : R.layout.item_image_check;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (viewType == TYPE_IMAGE) {
            v.getLayoutParams().height = parent.getWidth() / 3;
        }
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SimilarItem item = items.get(position);
        if (item.isHeader()) {
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.title);
            return;
        }
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
        final CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.cb_check);
        Thumbnails.show(image, item.file.path, 200);
        check.setChecked(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                item.selected = !item.selected;
                check.setChecked(item.selected);
                callback.onSelectChanged(item.selected);
            }
        });
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
