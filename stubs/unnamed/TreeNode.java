// Part of the stand-in for the expandable tree-list library (TreeNode): one row of a TreeAdapter, a root or a
// child of a root, holding the object it shows.
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class TreeNode {
    public final Object content;
    public final TreeNode parent;
    public boolean expanded;
    private final IdentityHashMap<Object, TreeNode> childNodes = new IdentityHashMap<>();

    public TreeNode(Object content, TreeNode parent) {
        this.content = content;
        this.parent = parent;
    }

    /** The child rows for the given contents, reusing the node made for each before. */
    public List<TreeNode> children(List<?> contents) {
        List<TreeNode> nodes = new ArrayList<>();
        if (contents == null) {
            return nodes;
        }
        for (Object c : contents) {
            TreeNode node = childNodes.get(c);
            if (node == null) {
                node = new TreeNode(c, this);
                childNodes.put(c, node);
            }
            nodes.add(node);
        }
        return nodes;
    }
}
