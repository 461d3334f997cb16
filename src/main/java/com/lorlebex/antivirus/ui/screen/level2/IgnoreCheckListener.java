/*
 * Copies a row checkbox's state onto the app at the same position in the fragment's appList, then
 * lets the fragment recompute its selection.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;
import android.widget.CheckBox;

class IgnoreCheckListener implements View.OnClickListener {
    final IgnoredAppsAdapter outer;
    final int position;

    final CheckBox checkBox;

    IgnoreCheckListener(IgnoredAppsAdapter adapter, int position, CheckBox checkBox) {
        super();

        this.outer = adapter;
        // Fixed when the row is bound, so it must still index the right entry of appList when the
        // click arrives.
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        this.outer.fragment
                .appList.get(this.position).setFlagged(checkBox.isChecked());
        this.outer.fragment.updateSelection();
    }
}
