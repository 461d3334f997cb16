package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;
import com.lorlebex.antivirus.similar.grid.NineGridTestSDKLayout;

import java.util.List;

/** One row per group of look-alike photos: the count and the photos to tick for deletion. */
public class SDKAdapter extends RecyclerView.Adapter<SDKAdapter.Holder> {
    public final SimilarSDKActivity activity;
    public final List<SimilarItem> items;

    public SDKAdapter(SimilarSDKActivity activity, List<SimilarItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final NineGridTestSDKLayout grid;

        Holder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_name);
            grid = (NineGridTestSDKLayout) v.findViewById(R.id.ng_images);
        }
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar_group, parent, false));
    }

    @Override public void onBindViewHolder(Holder holder, int position) {
        final SimilarItem item = items.get(position);
        holder.title.setText(item.images.size() + " " + activity.getString(R.string.space_similar_files_to));
        holder.grid.setImages(item.images, new NineGridSdkLayout.OnImageToggleListener() {
            @Override public void onImageToggled(SimilarImage image) {
                item.selected = false;
                for (SimilarImage i : item.images) {
                    item.selected |= i.selected;
                }
                SimilarSDKActivity.selectedItems.remove(item);
                if (item.selected) {
                    SimilarSDKActivity.selectedItems.add(item);
                }
                activity.nextButton.setEnabled(!SimilarSDKActivity.selectedItems.isEmpty());
                activity.nextButton.setSelected(!SimilarSDKActivity.selectedItems.isEmpty());
            }
        });
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
