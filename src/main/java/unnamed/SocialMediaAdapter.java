package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.List;

/** A grid of a social app's pictures or videos, each with a check box. */
public class SocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SelectionCallback {
        /** +1 when a file was ticked, -1 when cleared. */
        void onSelectionChanged(int delta);
    }

    public final SelectionCallback callback;
    public final boolean videos;

    public SocialMediaAdapter(SelectionCallback callback, boolean videos) {
        this.callback = callback;
        this.videos = videos;
    }

    /** The files shown (the social screen's static lists). */
    public List<MediaFile> files() {
        return new ArrayList<>();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_check, parent, false);
        v.getLayoutParams().height = Math.max(1, parent.getWidth() / 3);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaFile file = files().get(position);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
        final CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.cb_check);
        if (videos) {
            image.setImageResource(android.R.drawable.ic_media_play);
        } else {
            Thumbnails.show(image, file.file.getAbsolutePath(), 200);
        }
        check.setChecked(file.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                file.selected = !file.selected;
                check.setChecked(file.selected);
                callback.onSelectionChanged(file.selected ? 1 : -1);
            }
        });
    }

    @Override public int getItemCount() {
        return files().size();
    }
}
