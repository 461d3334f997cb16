package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.device.SoundPlayer;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.utils.AntivirusUtils;

/**
 * Plays a sound and shows the VIP notice for the "email" extra; without any extras it closes at
 * once.
 */
public class VIPMessageActivity extends Activity{

    private SoundPlayer soundPlayer;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            email = bundle.getString("email");

            soundPlayer = new SoundPlayer(this);
            soundPlayer.play(R.raw.lorlebex_vip);

            showVipMessage(email);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showVipMessage(String email) {
        String msg = getString(R.string.vip_message);
        // "xxx" in the string resource is the placeholder for the email address.
        msg = msg.replace("xxx", email);
        // Html.fromHtml followed by toString strips the markup, so the dialog receives plain text.
        String message = Html.fromHtml(msg).toString();

        ThemedMessageDialog dialog = new ThemedMessageDialog(this, R.drawable.trust_vip_notice, "", message, R.style.ThemedDialog);

        String dialogTitle = "Dialog_VIP_Message";
        AntivirusUtils.setScreenName(this, dialogTitle);

        VipCancelClickListener cancelListener = new VipCancelClickListener(this, dialog);

        // Only the third button is shown, labelled OK, with the listener that closes the notice.
        dialog.setButtonVisibilities(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        dialog.setListeners(null, null, cancelListener);
        dialog.setTertiaryText(getString(R.string.ok));
        dialog.setPrimaryText(getString(R.string.activate));

        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }

    }
}
