package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.antivirus.activity.AntiVirusListActivity;
import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import java.util.List;

/**
 * Rows of the threat list: found apps (type 1: icon, name, verdict, a tick to include it in the
 * fix) and summary cards (type 2: virus, clipboard, history).
 */
public class AntivirusAdapter extends RecyclerView.Adapter<AntivirusAdapter.Holder> {

    /** Told which app row was tapped. */
    public interface ActionListener {
        void onItemAction(int position);
    }

    /** Told of taps on a summary card. */
    public interface ClickListener {
        default void onCardClick(int position) {
        }
    }

    public final AntiVirusListActivity activity;
    public final List<AntivirusBean> items;
    public ActionListener actionListener;
    public ClickListener clickListener;

    public AntivirusAdapter(AntiVirusListActivity activity, List<AntivirusBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_antivirus_app : R.layout.item_antivirus_card;
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AntivirusBean bean = items.get(position);
        if (bean.getType() == 1) {
            holder.icon.setImageDrawable(BatteryUtils.getAppIcon(bean.getPackageName()));
            holder.name.setText(bean.getAppName());
            holder.status.setText(bean.getStatusShort());
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setChecked(bean.isSelected());
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) actionListener.onItemAction(holder.getAdapterPosition());
                }
            });
        } else {
            holder.icon.setImageResource(bean.getImage());
            if (bean.getBackgroudn() != 0) holder.itemView.setBackgroundResource(bean.getBackgroudn());
            holder.name.setText(bean.getUp());
            holder.status.setText(bean.getDown());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onCardClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView status;
        public final CheckBox select;

        public Holder(View view) {
            super(view);
            ImageView appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
            icon = appIcon != null ? appIcon : (ImageView) view.findViewById(R.id.iv_card);
            TextView appName = (TextView) view.findViewById(R.id.tv_app_name);
            name = appName != null ? appName : (TextView) view.findViewById(R.id.tv_up);
            TextView statusShort = (TextView) view.findViewById(R.id.tv_status_short);
            status = statusShort != null ? statusShort : (TextView) view.findViewById(R.id.tv_down);
            select = (CheckBox) view.findViewById(R.id.cb_select);
        }
    }
}
