/*
 * Feeds the fragment's breachList to a list view, one row per entry. A row is inflated only when
 * no recycled view is given, and its child views are cached in a BreachItemHolder tag. On every
 * bind the logo is loaded through Picasso, the title, count and description are filled, a
 * TagListAdapter is built for the entry's tags, and a click listener that opens the breached site
 * is attached.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.ui.common.CustomGridViewInListView;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.text.NumberFormat;
import java.util.List;

public class BreachListAdapter extends BaseAdapter {

    final IDTheftFragment owner;

    public BreachListAdapter(IDTheftFragment fragment) {
        owner = fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so the list must be non-null while this adapter
        // is set; ProgressHandler only creates the adapter after finding the list non-empty.
        return owner.breachList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null convertView means there is no row to reuse, so one is inflated and its views
        // cached; otherwise the holder set at inflation is read back from the tag below.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.idtheft_item, parent, false);
            BreachItemHolder holder = new BreachItemHolder(owner);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.titleText = (CustomTextView) view.findViewById(R.id.title);
            holder.countText = (CustomTextView) view.findViewById(R.id.breach_count_text);
            holder.descriptionText = (CustomTextView) view.findViewById(R.id.breach_description_text);
            holder.footerText = (CustomTextView) view.findViewById(R.id.footer_text);
            holder.tagsContainer = (LinearLayout) view.findViewById(R.id.breached_container);
            holder.tagGrid = (CustomGridViewInListView) view.findViewById(R.id.tag_grid);

            view.setTag(holder);

        } else {
            view = convertView;
        }

        BreachItemHolder holder = (BreachItemHolder) view.getTag();

        BreachInfo item = owner.breachList.get(position);
        com.squareup.picasso.Picasso.with(owner.activity).load(item.getLogoUrl()).into(holder.icon);
        holder.titleText.setText(item.getTitle() + " " + owner.getResources().getString(R.string.idtheft_label_more_breaches));
        // Formats the count with the locale's digit grouping, e.g. 1234567 becomes 1,234,567 in an
        // English locale, then appends two spaces.
        holder.countText.setText(NumberFormat.getIntegerInstance().format(item.getBreachCount()) + "  ");
        holder.descriptionText.setText(item.getDescription());

        List<String> tags = item.getTags();
        if(tags != null && tags.size() >= 0) {
            // A new tag adapter is made on each bind and also stored on the fragment, which
            // therefore holds the one for the row bound most recently.
            owner.tagAdapter = new TagListAdapter(owner, tags);
            holder.tagGrid.setAdapter(owner.tagAdapter);
        }

        // The listener is replaced on each bind so that a recycled row opens the site of the entry
        // it now shows.
        holder.tagsContainer.setOnClickListener(new ItemClickListener2(this, item));

        return view;
    }
}
