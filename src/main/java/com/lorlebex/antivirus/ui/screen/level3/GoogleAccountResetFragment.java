package com.lorlebex.antivirus.ui.screen.level3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;
import com.lorlebex.antivirus.ui.screen.ToolbarFragment;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;
import com.lorlebex.antivirus.utils.AppDataHelper;

public class GoogleAccountResetFragment extends ToolbarFragment {

    View rootView;
    Activity activity;
    WebView webView;
    FrameLayout popupContainer;
    WebView popupWebView;
    boolean loginCompleted = false;
    String googleMailHost = "mail.google.com";

    public GoogleAccountResetFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app_lock_reset_password_google_account, container, false);
        activity = getActivity();
        initWebView();

        // set toolbar color
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.red_common));
        return rootView;
    }

    void initWebView() {
        popupContainer = (FrameLayout) rootView.findViewById(R.id.frame_container);
        webView = (WebView) rootView.findViewById(R.id.webview);
        CookieManager.getInstance().setAcceptCookie(true);
        String openUrl = "https://accounts.google.com/ServiceLoginAuth?continue=http://" + googleMailHost +
                "&service=mail&Email=" +
                Uri.encode(AppDataHelper.getStringPref("pref_key_app_lock_reset_password_question", ""), "@");

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(true);

        webView.setWebViewClient(new GoogleLoginWebViewClient(this));
        webView.setWebChromeClient(new PopupChromeClient(this));
        webView.loadUrl(openUrl);

    }

    @Override
    public String getFragmentTag() {
        return FragmentScreen.AppLockResetPasswordScreenGoogleAccount.fragmentTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("AV", "FragmentAppLockResetPasswordGoogleAccount onActivityResult requestCode = " + requestCode);
    }

    void openSetPatternScreen() {
        Intent setPatternIntent = new Intent(activity, ActivityLevel2.class);
        int gotoScreenIndex = FragmentScreen.AppLockSetPattern.ordinal();
        setPatternIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setPatternIntent.putExtra("pref_key_current_fragment_index", gotoScreenIndex);
        if (setPatternIntent != null) {
            activity.startActivity(setPatternIntent);
            activity.finish();
        }
    }


}
