package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk list: one row per group (title, size, check), followed by its junk rows while expanded. A tap on a
 * group row opens or closes it; its check box selects or clears the whole group (onGroupClick), an item's check
 * box selects or clears the item (onGroupStateChanged). Check states: 0 selected, 1 not selected, 2 partly.
 */
public class JunkAdapter extends TreeAdapter {

    public interface Listener {
        void onGroupClick(int flatPosition);

        void onGroupStateChanged(int groupId, int state);
    }

    public final ArrayList<JunkGroup> groups;
    public Listener itemListener;

    public JunkAdapter(ArrayList<JunkGroup> groups) {
        this.groups = groups;
        for (JunkGroup group : groups) {
            roots.add(new TreeNode(group, null));
        }
    }

    public List<JunkGroup> groupItems() {
        return groups;
    }

    /** Whether anything of the group is chosen for cleaning. */
    public boolean hasSelected(JunkGroup group) {
        for (JunkItem item : group.items) {
            if (item.checkState == 0) {
                return true;
            }
            for (JunkChild child : item.children) {
                if (child.checked) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override public List<?> childrenOf(Object rootContent) {
        return rootContent instanceof JunkGroup ? ((JunkGroup) rootContent).items : null;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppRowHolder holder = AppRowHolder.create(parent);
        holder.check.setClickable(true);
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AppRowHolder holder = (AppRowHolder) viewHolder;
        final TreeNode node = rowAt(position);
        if (node == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (node.content instanceof JunkGroup) {
            final JunkGroup group = (JunkGroup) node.content;
            holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), 0, holder.itemView.getPaddingBottom());
            holder.icon.setImageResource(node.expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
            String[] titles = context.getResources().getStringArray(R.array.junk_group_titles);
            holder.name.setText(group.type < titles.length ? titles[group.type] : "");
            holder.size.setText(group.status == 0 && group.size == 0 ? context.getString(R.string.junk_scanning)
                    : BatteryUtils.formatSize(group.size));
            holder.check.setChecked(group.checkState == 0);
            holder.check.setAlpha(group.checkState == 2 ? 0.5f : 1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    node.expanded = !node.expanded;
                    notifyDataSetChanged();
                }
            });
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mode != 0) {
                        return;
                    }
                    group.checkState = group.checkState == 0 ? 1 : 0;
                    if (itemListener != null) {
                        itemListener.onGroupClick(groups.indexOf(group));
                    }
                }
            });
        } else {
            final JunkItem item = (JunkItem) node.content;
            holder.itemView.setPadding((int) BatteryUtils.dp(32), holder.itemView.getPaddingTop(), 0,
                    holder.itemView.getPaddingBottom());
            if (item.packageName != null) {
                holder.icon.setImageDrawable(IconUtils.getIcon(item.packageName));
            } else {
                holder.icon.setImageResource(android.R.drawable.ic_menu_delete);
            }
            holder.name.setText(item.name);
            holder.size.setText(BatteryUtils.formatSize(item.size));
            holder.check.setChecked(item.checkState == 0);
            holder.check.setAlpha(item.checkState == 2 ? 0.5f : 1f);
            holder.itemView.setOnClickListener(null);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mode != 0 || !item.checkable) {
                        return;
                    }
                    item.checkState = item.checkState == 0 ? 1 : 0;
                    for (JunkChild child : item.children) {
                        child.checked = item.checkState == 0;
                    }
                    item.update();
                    if (itemListener != null) {
                        itemListener.onGroupStateChanged(item.type, item.checkState);
                    }
                }
            });
        }
    }
}
