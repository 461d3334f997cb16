package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.a_2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.d_2;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Reset Password
 */
public class ResetPasswordFragment extends ToolbarFragment {

    View rootView;
    EditText answerInput;
    GoogleApiClient googleApiClient;
    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleConnectionFailedListener(this);

    public static Activity activity;
    public static int signInRequestCode = 500;

    public ResetPasswordFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_reset_password, container, false);
        activity = getActivity();
        setupViews();

        // set toolbar color
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.red_common));
        return rootView;
    }

    void setupViews() {
        LinearLayout layout_password = (LinearLayout) rootView.findViewById(R.id.layout_password);
        LinearLayout layout_question = (LinearLayout) rootView.findViewById(R.id.layout_question);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_next = (TextView) rootView.findViewById(R.id.tv_next);
        TextView tv_google_account = (TextView) rootView.findViewById(R.id.tv_google_account);

        int choice = AppDataHelper.getIntPref("pref_key_app_lock_reset_password_method", 1);
        if (choice == 1) {
            buildGoogleApiClient();
            layout_question.setVisibility(View.GONE);
            tv_title.setText(Html.fromHtml(String.format(getResources().getString(R.string.reset_password_desc),
                    AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""))));
            tv_next.setVisibility(View.GONE);
        } else {
            layout_password.setVisibility(View.GONE);
            tv_google_account.setVisibility(View.GONE);
            tv_title.setText(activity.getResources().getString(R.string.reset_password_desc2));
        }

        TextView tv_question = (TextView) rootView.findViewById(R.id.tv_question);
        TextView tv_question_title = (TextView) rootView.findViewById(R.id.tv_question_title);

        tv_question.setText(AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""));
        tv_question_title.setText(AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""));

        tv_next.setOnClickListener(new ResetNextClickListener(this));
        tv_google_account.setOnClickListener(new GoogleAccountClickListener(this));
        answerInput = (EditText) rootView.findViewById(R.id.et_answer);
    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppLockResetPasswordScreen.fragmentTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        if (activity == getActivity()) {
            activity = null;
        }
        super.onDetach();
    }

    void buildGoogleApiClient() {
        GoogleSignInOptions gso = new d_2(GoogleSignInOptions.d)
                .b()
                .d();

        googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage((ActivityMain) activity, connectionFailedListener)
                .addApi(a_2.g, gso)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AV", "FragmentAppLockResetPassword onActivityResult requestCode = " + requestCode);
        if (requestCode == signInRequestCode) {
            // proceed only when the sign-in result read from the intent reports success
            if (a_2.l.a(data).a()) {
                openSetPinCodeScreen();
            }
        }
    }

    void openSetPinCodeScreen() {
        Intent setPinCodeIntent = new Intent(activity, ActivityLevel2.class);
        int gotoScreenIndex = FragmentScreen.AppLockSetPinCode.ordinal();
        setPinCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setPinCodeIntent.putExtra("pref_key_current_fragment_index", gotoScreenIndex);
        if (setPinCodeIntent != null) {
            activity.startActivity(setPinCodeIntent);
            activity.finish();
        }
    }

    void openGoogleAccountScreen() {
        Intent intent = new Intent(activity, ActivityLevel2.class);
        int gotoScreenIndex = FragmentScreen.AppLockResetPasswordScreenGoogleAccountOauth2.ordinal();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pref_key_current_fragment_index", gotoScreenIndex);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }


}
