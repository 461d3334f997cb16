/*
 * Lists one row per breach in fragment.risks, reading the live list on each call;
 * ScanProgressHandler creates it only when risks is non-empty. Each row shows the breach logo
 * loaded by Picasso, the name with a suffix, the locale-formatted affected count and the date. It
 * also shows a nested grid of the breach's data strings through StringListAdapter, and a link area
 * wired to LinkClickListener. Rows are recycled through a ResultItemHolder kept as the view's tag.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.BreachInfo;
import com.lorlebex.antivirus.ui.common.CustomGridViewInListView;
import com.lorlebex.antivirus.ui.common.CustomTextView;

import java.text.NumberFormat;
import java.util.List;

public class ResultAdapter extends BaseAdapter {

    public ResultAdapter(IdTheftFragment fragment) {
        this.fragment = fragment;
    }

    IdTheftFragment fragment;

    @Override
    public int getCount() {
        // This is safe from null only because the adapter is created after risks has been checked
        // to be non-empty.
        return fragment.risks.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are unused; rows are bound by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultItemHolder holder;
        View rowView = convertView;
        // Views are looked up once per inflated row. A recycled row reuses the holder stored in
        // its tag, so every visible field must be set again below.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.activity
                    .getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.cell_id_theft_item, parent, false);
            holder = new ResultItemHolder(fragment);
            holder.logo = (ImageView) rowView.findViewById(R.id.breach_logo);
            holder.nameText = (CustomTextView) rowView.findViewById(R.id.breach_name_text);
            holder.sizeText = (CustomTextView) rowView.findViewById(R.id.breach_size_text);
            holder.dateText = (CustomTextView) rowView.findViewById(R.id.breach_date_text);
            holder.badgeText = (CustomTextView) rowView.findViewById(R.id.link_title_text);
            holder.linkLayout = (LinearLayout) rowView.findViewById(R.id.link_layout);
            holder.subList = (CustomGridViewInListView) rowView.findViewById(R.id.sub_list);
            rowView.setTag(holder);
        } else {
            holder = (ResultItemHolder) rowView.getTag();
        }

        BreachInfo risk = fragment.risks.get(position);

        // The logo loads asynchronously; a new request on a recycled ImageView replaces the one
        // for its previous position.
        Picasso.with(fragment.activity).load(risk.getLogoUrl()).into(holder.logo);

        holder.nameText.setText(risk.getName() + " " + fragment.getResources().getString(R.string
                .of_your_accounts));
        // The integer instance groups digits by locale, so 1234567 becomes "1,234,567" in an
        // English locale. Two trailing spaces follow.
        holder.sizeText.setText(NumberFormat.getIntegerInstance()
                .format(risk.getAffectedCount()) + "  ");
        holder.dateText.setText(risk.getDate());

        List<String> dataList = risk.getDataList();
        if (dataList != null && dataList.size() >= 0) {
            // Each bind makes a fresh adapter for that row's list and also stores it in the
            // fragment.
            fragment.subAdapter = new StringListAdapter(fragment, dataList);
            holder.subList.setAdapter(fragment.subAdapter);
        }

        // A new listener on every bind makes the click use this position's breach, not the one the
        // recycled row last showed.
        holder.linkLayout.setOnClickListener(new LinkClickListener(this, risk));
        return rowView;
    }
}
