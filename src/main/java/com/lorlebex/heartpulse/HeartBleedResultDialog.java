package com.lorlebex.heartpulse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the message of an insecure server.
 */
public class HeartBleedResultDialog extends DialogFragment {
    public static int style = DialogFragment.STYLE_NORMAL;

    public static HeartBleedResultDialog newInstance(int style, String message) {
        HeartBleedResultDialog dialog = new HeartBleedResultDialog();
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getArguments().getInt("style"), 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
