/*
 * Runs the forgot-password screen: the user types an email, SendClickListener submits a
 * ForgotPasswordTask and calls showProgress, and the task's PasswordData result comes back over
 * EventBus to onEventMainThread. That handler hides the progress dialog, records in emailSent
 * whether the address matched, and shows a result dialog whose OK button is handled by
 * DialogOkClickListener. The fragment stays registered on the bus from onCreate to onDestroy. The
 * activity field, set in onCreateView, is shared with both listeners.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.password.PasswordData;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.Locale;

import de.greenrobot.event.EventBus;

public class ForgotPasswordFragment extends BaseScreenFragment {
    Activity activity;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * Read by DialogOkClickListener to decide whether OK finishes the activity; each result
     * overwrites it before its dialog is shown.
     */
    boolean emailSent = true;
    CustomTextView sendButton;
    EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed until onDestroy, so a result posted while the screen is stopped still
        // dismisses the progress dialog. onEventMainThread runs on the main thread, so it can
        // touch views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Kept in a field because showProgress, showResultDialog and the listeners all use it; it
        // stays null until the view has been created.
        activity = getActivity();
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.theme_primary));

        emailInput = (EditText) rootView.findViewById(R.id.forgot_password_email);
        sendButton = (CustomTextView) rootView.findViewById(R.id.forgot_password_send);
        sendButton.setText(getString(R.string.send).toUpperCase(Locale.getDefault()));
        sendButton.setOnClickListener(new SendClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PasswordData data) {
        // Results whose isSuccess is false are ignored here, so the progress dialog is dismissed
        // only on a successful result.
        if (data.isSuccess()) {
            hideProgress();
            Log.d("AV", "Forgot password result: " + String.valueOf(data.getResult().first) + ", " + data.getResult().second);
            // first in the result pair says whether the email matched, and second is only logged.
            // Unboxing first in the if below requires it to be non-null.
            Boolean matchResult = data.getResult().first;
            if (matchResult) {
                showResultDialog(getString(R.string.dialog_title_forget_password), getString(R.string.forgot_password_result_description_success));
                emailSent = true;
            } else {
                showResultDialog(getString(R.string.dialog_title_forget_password), getString(R.string.forgot_password_result_description_fail));
                emailSent = false;
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.ForgotPasswordScreen.fragmentTag;
    }

    private void showResultDialog(String title, String content) {
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity,
                R.drawable.notification_icon, title, content,
                R.color.theme_primary);
        AntivirusUtils.setScreenName(activity, "Dialog_Forgot_Password");
        DialogOkClickListener dialogOkListener = new DialogOkClickListener(this, dialog);
        // 4 and 0 equal View.INVISIBLE and View.VISIBLE; only the third slot, the one given the OK
        // listener and text, is passed VISIBLE.
        dialog.setButtonVisibilities(4, 4, 0);
        dialog.setListeners(null, null, dialogOkListener);
        dialog.setTertiaryText(getString(R.string.dialog_title_ok));
        // Not cancelable, so the dialog can only be closed through OK, which is where emailSent is
        // acted on.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
    }

    final void showProgress() {
        // activity is set in onCreateView, so before that no progress dialog is shown.
        if (activity != null) {
            progressDialog = ProgressDialog.show(activity, null,
                    "Sending...");
            // Non-cancelable, so it stays up until hideProgress runs on a successful result.
            progressDialog.setCancelable(false);
        }
    }

    private void hideProgress() {
        // Covers a result arriving when no progress dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
