package com.lorlebex.antivirus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** Bottom popup of the deep-audit screen: its button confirms the submit of the checked APKs. */
public class PopupCheckDialog extends Dialog {
    final View.OnClickListener listener;

    public PopupCheckDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(getContext());
        button.setText(R.string.deep_audit_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        setContentView(button);
    }
}
