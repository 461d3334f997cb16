package com.lorlebex.antivirus.findmydevice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.lorlebex.antivirus.R;

/**
 * Invites a friend: opens the e-mail app with the app's store link and counts the invitation.
 */
class InviteEmailOkListener implements View.OnClickListener {
    final DeviceMainActivity activity;
    final AutoCompleteTextView emailView;
    final AlertDialog dialog;

    InviteEmailOkListener(DeviceMainActivity activity, AutoCompleteTextView emailView, AlertDialog dialog) {
        this.activity = activity;
        this.emailView = emailView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String email = emailView.getText().toString().trim();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        try {
            activity.startActivity(intent);
            int times = activity.prefs.getInt("InvitedFriendTimes", 0);
            activity.prefs.edit().putInt("InvitedFriendTimes", times + 1).commit();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.device_no_email_app, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
        activity.updatePremiumUi();
    }
}
