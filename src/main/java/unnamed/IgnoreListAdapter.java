package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import java.util.List;

/**
 * An ignore list: apps kept out of boost (AppInfo) or threats the user chose to ignore
 * (AntivirusBean). A tap on a row goes to the item action listener; a boost row is taken off
 * the list by default.
 */
public class IgnoreListAdapter extends RecyclerView.Adapter<AppRowHolder> {

    public interface ItemClickListener {
        default void onItemClick(int position) {
        }
    }

    public interface ItemActionListener {
        /** The row's item (AppInfo or AntivirusBean) was tapped; false leaves it to the adapter. */
        default boolean onItemAction(Object item) {
            return false;
        }
    }

    public final Activity activity;
    public List items;
    public ItemClickListener itemClickListener;
    public ItemActionListener itemActionListener;

    public IgnoreListAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppRowHolder holder = AppRowHolder.create(parent);
        holder.check.setVisibility(View.GONE);
        return holder;
    }

    @Override public void onBindViewHolder(final AppRowHolder holder, int position) {
        final Object item = items.get(position);
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            holder.icon.setImageDrawable(app.icon != null ? app.icon : IconUtils.getIcon(app.packageName));
            holder.name.setText(app.label);
            holder.size.setText(app.packageName);
        } else if (item instanceof AntivirusBean) {
            AntivirusBean bean = (AntivirusBean) item;
            holder.icon.setImageDrawable(IconUtils.getIcon(bean.getPackageName()));
            holder.name.setText(bean.getAppName());
            holder.size.setText(bean.getVirusName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p < 0) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(p);
                }
                if (itemActionListener != null && itemActionListener.onItemAction(item)) {
                    return;
                }
                if (item instanceof AppInfo) {
                    IgnoreListManager.getInstance().remove(((AppInfo) item).packageName);
                    items.remove(p);
                    notifyItemRemoved(p);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
