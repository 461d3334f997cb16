// Part of the stand-in for the expandable tree-list library (ChangeType): the kind of change TreeAdapter.update
// applies to its rows.
package unnamed;

public enum ChangeType {
    REM_SUB_ITEM
}
