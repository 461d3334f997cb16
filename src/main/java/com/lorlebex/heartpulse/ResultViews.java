package com.lorlebex.heartpulse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of the TLS-bug check screen.
 */
class ResultViews {
    final HeartBleedCheckActivity activity;
    LinearLayout resultContainer;
    EditText urlEdit;
    ImageView urlCheckIcon;
    ProgressBar urlProgress;
    TextView resultText, affectedText, enableText, conclusionText;
    ImageView affectedIcon, enableIcon, conclusionIcon;
    Button checkButton, downloadButton;

    ResultViews(HeartBleedCheckActivity activity) {
        this.activity = activity;
    }
}
