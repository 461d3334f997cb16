/*
 * Shows the account sign-up form with email, password and confirm fields plus a terms text with
 * clickable links, prefilling the email when an account token is stored. SignUpClickListener
 * validates the form through isInputValid, starts the sign-up task and calls showProgress. The
 * finished SignUpEvent arrives on the main thread, hides the progress, shows a result dialog and
 * pops the back stack. The dialog's OK is handled by SignUpDialogListener, which finishes the
 * activity after a success.
 */
package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.AccountTasks;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class SignUpFragment extends BaseScreenFragment {

    CustomTextView signUpButton;
    EditText emailField;
    EditText confirmField;
    EditText passwordField;
    CustomTextView errorView;
    CustomTextView termsView;
    /**
     * Cached in onCreateView and read by the listeners and dialogs. It is null before the view is
     * created, which showProgress checks.
     */
    Activity activity;
    /**
     * Set by showProgress; hideProgress dismisses the last one shown.
     */
    ProgressDialog progressDialog;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so a SignUpEvent posted while the screen is stopped still
        // dismisses the progress dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_sign_up_screen,container,false);

        activity = getActivity();

        /**
         * Apply the screen's theme color
         */
        ((ActivityMain)getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.void_theme));
        errorView = (CustomTextView)rootView.findViewById(R.id.error_view);
        emailField = (EditText)rootView.findViewById(R.id.email);
        confirmField = (EditText)rootView.findViewById(R.id.confirm_password);
        passwordField = (EditText)rootView.findViewById(R.id.password);

        /** terms */
        termsView = (CustomTextView)rootView.findViewById(R.id.terms_view);
        String termsText = getResources().getString(R.string.terms_of_use);

        Log.d("AV",termsText);
        // Html.fromHtml turns the terms string's markup into spans, and LinkMovementMethod makes
        // its links clickable.
        termsView.setText(Html.fromHtml(termsText));
        termsView.setMovementMethod(LinkMovementMethod.getInstance());

        // The saved email is copied into the field only when an account token is stored.
        if(AppDataHelper.getAccountToken() != null){
            // load sign up email from preference
            emailField.setText(AppDataHelper.getAccountEmail());
        }
        signUpButton = (CustomTextView)rootView.findViewById(R.id.sign_up_btn);
        // Upper-cased in the device's default locale.
        signUpButton.setText(getString(R.string.sign_up_button).toUpperCase(Locale.getDefault()));
        signUpButton.setOnClickListener(new SignUpClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Events not marked finished are ignored and leave the progress dialog up. Once finished, the
     * back stack is popped right after the dialog is shown, whatever the result; while the screen
     * is stopped the fragment manager refuses the pop and the bus logs that.
     */
    public void onEventMainThread(AccountTasks.SignUpEvent event){
        if(event.isFinished()){
            hideProgress();
            if(event.isSuccess()){
                showResultDialog(R.drawable.dialog_icon_info,getString(R.string.sign_up), getString(R.string.sign_up_success), event.isSuccess());
                Log.d("FragmentSignUp","username: "+ event.getUsername() +" result: " + event.getResult().first + " "+event.getResult().second +" message: "+event.getMessage());
            }
            else{
                showResultDialog(R.drawable.dialog_icon_alerts,getString(R.string.sign_up_failed), getString(R.string.sign_up_failed_message), event.isSuccess());
                Log.d("FragmentSignUp","username: "+ event.getUsername() +" result: " + event.getResult().first + " "+event.getResult().second +" message: "+event.getMessage());
            }
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    final boolean isInputValid(){
        // Passes only when the email contains '@', the confirm field is non-empty and the password
        // equals the confirm text exactly. For example, 'a@b' with 'pw' and 'pw' passes, while
        // 'pw' and 'Pw' fails.
        if(emailField.getText() != null && confirmField.getText() != null && passwordField.getText() != null
                && emailField.getText().toString().contains("@")
                && confirmField.getText().toString().length() >0
                && passwordField.getText().toString().equals(confirmField.getText().toString()))
            return true;

       return false;
    }

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.SignUpScreen.fragmentTag;
    }

    /**
     * ok is the success flag. It is handed to SignUpDialogListener as finishOnOk, with the title
     * as its message so the listener can tell success from failure.
     */
    private void showResultDialog(int iconId, String title, String message, boolean ok){
        ThemedMessageDialog dialog = new ThemedMessageDialog(activity, iconId,
                title,message, R.color.void_theme);
        // The title decides the screen name: the sign_up string means the success dialog.
        if(getString(R.string.sign_up).equals(title))
            AntivirusUtils.setScreenName(activity,"Dialog_Sign_Up_Success");
        else
            AntivirusUtils.setScreenName(activity,"Dialog_Sign_Up_Failed");
        SignUpDialogListener dialogListener = new SignUpDialogListener(this, title, ok, dialog);
        dialog.setButtonVisibilities(4, 4, 0);
        // Only the third button gets a listener, and it shows the OK text.
        dialog.setListeners(null, null, dialogListener);
        dialog.setTertiaryText(activity.getString(R.string.ok));
        // Not cancelable, so the OK button is the only way to close it.
        dialog.setCancelable(false);
        if(dialog != null)
            dialog.show();
    }

    final void showProgress(){
        if(activity != null){
            progressDialog = ProgressDialog.show(activity,null,"Signing up...");
            // Not cancelable, so the user cannot dismiss it while the task runs; only hideProgress
            // closes it.
            progressDialog.setCancelable(false);
        }
    }

    private void hideProgress(){
        // Does nothing when no progress dialog was ever shown.
        if(progressDialog!= null)
            progressDialog.dismiss();
    }
}
