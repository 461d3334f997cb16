package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Picks how a forgotten app-lock password is recovered, read back by ResetPasswordFragment:
 * method 1 = account (its e-mail is kept in the question pref), method 2 = security question and
 * answer. Done opens the app-lock list.
 */
public class AppLockResetPasswordSettingFragment extends BaseScreenFragment {

    View rootView;
    RadioButton accountChoice, questionChoice;
    EditText emailInput, questionInput, answerInput;
    TextView doneButton;

    public static Activity activity;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.AppLockResetPasswordSettingScreen.fragmentTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_reset_password_setting, container, false);
        activity = getActivity();
        accountChoice = (RadioButton) rootView.findViewById(R.id.rb_google_account);
        questionChoice = (RadioButton) rootView.findViewById(R.id.rb_question);
        emailInput = (EditText) rootView.findViewById(R.id.et_email);
        questionInput = (EditText) rootView.findViewById(R.id.et_question);
        answerInput = (EditText) rootView.findViewById(R.id.et_answer);
        doneButton = (TextView) rootView.findViewById(R.id.tv_next);

        boolean byQuestion = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 1) == 2;
        accountChoice.setChecked(!byQuestion);
        questionChoice.setChecked(byQuestion);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return rootView;
    }

    void save() {
        String question = (questionChoice.isChecked() ? questionInput : emailInput).getText().toString().trim();
        String answer = answerInput.getText().toString().trim();
        if (question.isEmpty() || (questionChoice.isChecked() && answer.isEmpty())) {
            return;
        }
        AppDataHelper.putIntPref("pref_key_app_lock_reset_password_method", questionChoice.isChecked() ? 2 : 1);
        AppDataHelper.putStringPref("pref_key_app_lock_reset_password_question", question);
        if (questionChoice.isChecked()) {
            AppDataHelper.putStringPref("pref_key_app_lock_reset_password_answer", answer);
        }
        Intent intent = new Intent(activity, ActivityLevel2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.AppLockMainScreen.ordinal());
        activity.startActivity(intent);
        activity.finish();
    }
}
