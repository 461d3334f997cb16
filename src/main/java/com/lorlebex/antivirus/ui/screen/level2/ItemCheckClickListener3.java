/*
 * Toggles an app's system flag from its checkbox in an AppListAdapter3 row and saves the app
 * through AppDataHelper.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.view.View;

import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.AppDataHelper;

class ItemCheckClickListener3 implements View.OnClickListener {
    final AppListAdapter3 adapter;
    final SelectableRowHolder holder;
    final NewAppInfo app;

    ItemCheckClickListener3(AppListAdapter3 adapter, SelectableRowHolder holder, NewAppInfo app) {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
    }
    @Override
    public void onClick(View view) {
        // The view's tag must hold the row position as text. The current flag is read from the
        // adapter's items at that position, and both the checkbox and the held app are set to the
        // opposite.
        int position = Integer.parseInt(view.getTag().toString());
        if (!adapter.items.get(position).isSystem()) {
            holder.checkBox.setChecked(true);
            app.setSystem(true);
        } else {
            holder.checkBox.setChecked(false);
            app.setSystem(false);
        }
        AppDataHelper.saveApp(app);
    }
}
