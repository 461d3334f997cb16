package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.notification.bean.NotificationInfoSave;

import java.util.List;

/** The notifications the cleaner keeps: app icon, title, text, time; a tap reopens one. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final NotificationListActivity activity;
    public List<NotificationInfoSave> notifications;
    public OnNotificationClickListener clickListener;
    public f21.c closeListener;

    public NotificationAdapter(NotificationListActivity activity, List<NotificationInfoSave> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView text;
        final TextView time;

        Holder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.iv_icon);
            title = (TextView) v.findViewById(R.id.tv_name);
            text = (TextView) v.findViewById(R.id.tv_size);
            time = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_info, parent, false));
    }

    @Override public void onBindViewHolder(final Holder holder, int position) {
        NotificationInfoSave info = notifications.get(position);
        holder.icon.setImageDrawable(IconUtils.getIcon(info.packename));
        holder.title.setText(info.title);
        holder.text.setText(info.text);
        holder.time.setText(DateUtils.formatDateTime(activity, info.postTime, DateUtils.FORMAT_SHOW_TIME));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p >= 0 && clickListener != null) {
                    clickListener.openNotificationAt(p);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }
}
