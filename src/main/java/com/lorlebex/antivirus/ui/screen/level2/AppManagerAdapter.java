/*
 * Binds each entry of the fragment's apps list to a row and opens or closes one row at a time with
 * animations. Each row shows an icon, the hash, the APK path, the formatted size and a lock
 * checkbox. Rows are colored using the same priority, trust and scan tests that refreshList counts
 * with. selectPosition records the selected row and redraws. getView then checks each position
 * against that selection and expandedState to expand, collapse or simply hide the top container.
 * Missing icons are filled by IconLoadTask2, which writes into the shared apps list and asks this
 * adapter to redraw.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.HashMap;

public class AppManagerAdapter extends BaseAdapter {
    final AppManagerFragment fragment;

    /**
     * Position of the row to open or close. -1 means no row, so every row takes the non-selected
     * branch of getView.
     */
    int selectedPosition = -1;
    /**
     * Horizontal slide distance in pixels for the bottom container. It is taken once from the
     * first non-zero bottom height and reused for every row.
     */
    int expandedHeight = 0;
    /**
     * Per-position open flag that getView reads to close rows left open. A missing key and false
     * are treated the same.
     */
    HashMap<Integer, Boolean> expandedState = new HashMap<Integer, Boolean>();

    public AppManagerAdapter(AppManagerFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Stores false only when the position has no entry, so an existing true survives. The redraw
     * then lets getView animate the change. Passing -1 also stores a -1 key.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        if (expandedState.get(selectedPosition) == null) {
            expandedState.put(selectedPosition, false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The row count follows whichever list refreshList last assigned, and getView and
        // IconLoadTask2 read that same list by position.
        return fragment.apps.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        // A new row is inflated once and its views are looked up into a holder kept as the view's
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_app_manager, parent, false);

            holder = new ItemViewHolder(fragment);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.manager_list_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.manager_list_item_subtitle);
            holder.status = (TextView) convertView.findViewById(R.id.manager_list_item_status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.manager_checkbox);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.topContainer = (LinearLayout) convertView.findViewById(R.id.top_content);
            holder.bottomContainer = (LinearLayout) convertView.findViewById(R.id.bottom_content);
            holder.badge = (TextView) convertView.findViewById(R.id.button_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed, and the row is still returned with
        // whatever was set so far.
        try {
            if ( fragment.apps != null ) {
               NewAppInfo app = fragment.apps.get(position);

                if ( app != null ) {
                    // Without a cached icon, the row shows no image until the task fills the cache
                    // and redraws.
                    if (app.getIcon() != null) {
                        Drawable icon = app.getIcon();
                        holder.icon.setImageBitmap(((BitmapDrawable)icon).getBitmap());
                    } else {
                        // Clearing the image keeps a recycled row from showing the previous app's
                        // icon. Each bind of a row whose icon is still null starts its own task.
                        holder.icon.setImageDrawable(null);
                        IconLoadTask2 loadTask = new IconLoadTask2(fragment, position);
                        loadTask.execute();
                    }

                    // Listeners are attached again on every bind because a recycled holder would
                    // otherwise still point at the previous app.
                    holder.badge.setOnClickListener(new UninstallItemClickListener(this, app));

                    // The risky test below runs second, so a row that meets both tests ends up
                    // with the risky color.
                    if (app.getPriority() > 7 && app.isTrusted2()) {
                        holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.app_trend_safe));
                        holder.topContainer.setBackgroundColor(fragment.getResources().getColor(R.color.app_trend_safe));
                    } else {
                        holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.app_white));
                        holder.topContainer.setBackgroundColor(fragment.getResources().getColor(R.color.app_white));
                    }
                    if (app.getActivities() != null && app.getActivities().length > 0 &&
                            app.isLocalScanned()) {
                        // for risky apps
                        holder.divider.setBackgroundColor(fragment.getResources().getColor(R.color.app_trend_risky));
                        holder.topContainer.setBackgroundColor(fragment.getResources().getColor(R.color.app_trend_risky));
                    }

                    holder.title.setText(app.getMd5Hash());
                    holder.subtitle.setText(app.getApkPath());
                    String sizeString = PackageUtils.formatSize(app.getSize());
                    holder.status.setText(sizeString);
                    holder.checkBox.setChecked(app.isLocked());

                    holder.checkBox.setOnClickListener(new ToggleCheckListener(this, app));
                }

                if (position == selectedPosition) {
                    // A selected row's top container is first stretched to at least the bottom's
                    // height: top 60 and bottom 120 sets top to 120.
                    int bottomHeight = holder.bottomContainer.getHeight();
                    int topHeight = holder.topContainer.getHeight();
                    if (topHeight < bottomHeight) {
                        ViewGroup.LayoutParams params = holder.topContainer.getLayoutParams();
                        params.height = bottomHeight;
                        holder.topContainer.requestLayout();
                    }

                    // getHeight is 0 before layout, so a 0 here leaves the distance unset and the
                    // next selected bind tries again.
                    if (expandedHeight == 0) {
                        expandedHeight = bottomHeight;
                    }

                    // A hidden top means the row is opening. The top plays top_in while the bottom
                    // slides left by expandedHeight and stays there because of setFillAfter.
                    if(holder.topContainer.getVisibility() == View.GONE) {
                        holder.topContainer.setVisibility(View.VISIBLE);
                        Animation hide = AnimationUtils.loadAnimation(fragment.activity, R.anim.top_in);
                        holder.topContainer.startAnimation(hide);

                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0 - expandedHeight,
                                0, 0);
                        translateAnimation.setDuration(300);
                        translateAnimation.setFillAfter(true);
                        holder.bottomContainer.startAnimation(translateAnimation);
                        translateAnimation.setAnimationListener(new ExpandAnimationListener(this));
                    } else {
                        // An already visible top means the selected row closes. The bottom slides
                        // back from -expandedHeight to 0 while the top plays top_out.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0 - expandedHeight, 0,
                                0, 0);
                        translateAnimation.setDuration(300);
                        translateAnimation.setFillAfter(true);
                        holder.bottomContainer.startAnimation(translateAnimation);
                        holder.topContainer.setVisibility(View.VISIBLE);
                        Animation hide = AnimationUtils.loadAnimation(fragment.activity, R.anim.top_out);
                        holder.topContainer.startAnimation(hide);
                        hide.setAnimationListener(new CollapseAnimationListener(this, holder));
                    }
                } else {
                    // A non-selected row still marked open closes with the same animations, and
                    // ItemCollapseListener then clears its flag.
                    if (expandedState.get(position) != null &&
                            expandedState.get(position)) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0 - expandedHeight, 0,
                                0, 0);
                        translateAnimation.setDuration(300);
                        translateAnimation.setFillAfter(true);
                        holder.bottomContainer.startAnimation(translateAnimation);
                        holder.topContainer.setVisibility(View.VISIBLE);
                        Animation hide = AnimationUtils.loadAnimation(fragment.activity, R.anim.top_out);
                        holder.topContainer.startAnimation(hide);
                        hide.setAnimationListener(new ItemCollapseListener(this, holder, position));
                    } else {
                        // Closed rows drop any leftover fill-after offset, which a recycled view
                        // may carry from another row.
                        holder.topContainer.setVisibility(View.GONE);
                        holder.topContainer.clearAnimation();
                        holder.bottomContainer.clearAnimation();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
