package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

/** Row of the app lists of this part (icon, name, size line, check box). */
public class AppRowHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final TextView size;
    public final CheckBox check;

    public AppRowHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        size = (TextView) itemView.findViewById(R.id.tv_size);
        check = (CheckBox) itemView.findViewById(R.id.cb_check);
    }

    public static AppRowHolder create(ViewGroup parent) {
        return new AppRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_check, parent, false));
    }
}
