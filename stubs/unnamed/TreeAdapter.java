// Stand-in for the expandable tree-list library's adapter (TreeAdapter): a RecyclerView adapter over root rows,
// each followed by its child rows while expanded. The rows shown are built from the roots until a list is set in
// rows; update() removes shown rows with the list's item animation.
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TreeNode> roots = new ArrayList<>();
    /** The rows shown once set; null while they are built from the roots. */
    public List<TreeNode> rows;
    /** The rows last built from the roots. */
    public List<TreeNode> cachedRows;
    public Logger logger = new Logger("TreeAdapter");
    public UpdateListener updateListener;
    public int mode;

    public interface UpdateListener {
        void onRowsChanged(List<TreeNode> rows);
    }

    public static class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void e(String message) {
            Log.e(tag, message);
        }
    }

    /** The contents of a root's child rows. */
    public abstract List<?> childrenOf(Object rootContent);

    public List<TreeNode> visibleRows() {
        if (rows != null) {
            return rows;
        }
        List<TreeNode> built = new ArrayList<>();
        for (TreeNode root : roots) {
            built.add(root);
            if (root.expanded) {
                built.addAll(root.children(childrenOf(root.content)));
            }
        }
        cachedRows = built;
        return built;
    }

    public void setRows(List<TreeNode> nodes) {
        roots = new ArrayList<>(nodes);
    }

    public TreeNode rowAt(int position) {
        List<TreeNode> shown = visibleRows();
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    /** A child row whose root is collapsed. */
    public boolean isCollapsed(TreeNode node) {
        return node.parent != null && !node.parent.expanded;
    }

    public TreeStats stats() {
        int total = 0;
        for (TreeNode root : roots) {
            List<?> children = childrenOf(root.content);
            total += 1 + (children == null ? 0 : children.size());
        }
        return new TreeStats(visibleRows().size(), total);
    }

    public void setExpanded(int rootIndex, boolean expanded) {
        if (rootIndex >= 0 && rootIndex < roots.size()) {
            roots.get(rootIndex).expanded = expanded;
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int size() {
        return visibleRows().size();
    }

    public void update(int start, int count, ChangeType type) {
        if (type == ChangeType.REM_SUB_ITEM) {
            List<TreeNode> shown = new ArrayList<>(visibleRows());
            int end = Math.min(shown.size(), start + count);
            if (start < 0 || start >= end) {
                return;
            }
            shown.subList(start, end).clear();
            rows = shown;
            notifyItemRangeRemoved(start, end - start);
            if (updateListener != null) {
                updateListener.onRowsChanged(rows);
            }
        }
    }

    @Override public int getItemCount() {
        return visibleRows().size();
    }
}
