package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

/** Details of a found app (name, verdict, threat, version, size) with Ignore and Uninstall. */
public class DetailDialogFragment extends DialogFragment {

    /** Uninstall was chosen. */
    public interface DetailListener {
        void onUninstall();
    }

    /** Ignore was chosen. */
    public interface ActionListener {
        void onIgnore();
    }

    public DetailListener detailListener;
    public ActionListener actionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_antivirus_detail, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.tv_detail_app_name)).setText(args.getString("appName"));
        ((TextView) view.findViewById(R.id.tv_detail_status)).setText(args.getString("statusDetail"));
        ((TextView) view.findViewById(R.id.tv_detail_virus_name)).setText(args.getString("virusName"));
        ((TextView) view.findViewById(R.id.tv_detail_version)).setText(args.getString("version"));
        ((TextView) view.findViewById(R.id.tv_detail_size)).setText(args.getString("size"));
        view.findViewById(R.id.btn_detail_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (actionListener != null) actionListener.onIgnore();
            }
        });
        view.findViewById(R.id.btn_detail_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (detailListener != null) detailListener.onUninstall();
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getArguments() != null ? getArguments().getString("packageName") : null);
        return dialog;
    }
}
