package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.appinfo.AppInfoRequest;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Last tutorial page. It shows the progress layout until app info is generated, then an enabled
 * scan button.
 */
public class TutorialLastPageFragment
  extends ToolbarFragment
{
  Activity activity;
  boolean appInfoGenerated;
  TextView disclaimerText;
  TextView privacyPolicyLink;
  LinearLayout progressLayout;
  TextView scanButton;
  TextView termsLink;
  
  @Override
  public String getFragmentTag()
  {
    return FragmentScreen.TutorialScreen3.fragmentTag;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
    this.activity = getActivity();
    ViewGroup root = (ViewGroup)inflater.inflate(R.layout.fragment_tutorial_page_3, parent, false);
    this.progressLayout = ((LinearLayout)root.findViewById(R.id.ll_tutorial_initial));
    this.scanButton = ((TextView)root.findViewById(R.id.tv_start));
    this.scanButton.setOnClickListener(new TutorialScanClickListener(this));
    this.disclaimerText = ((TextView)root.findViewById(R.id.tv_eula));
    String str = getResources().getString(R.string.tutorial_page_3_desc_eula);
    this.disclaimerText.setText(Html.fromHtml(str));
    this.privacyPolicyLink = ((TextView)root.findViewById(R.id.tv_privacy));
    this.privacyPolicyLink.setOnClickListener(new PrivacyPolicyClickListener(this));
    this.termsLink = ((TextView)root.findViewById(R.id.tv_terms));
    this.termsLink.setOnClickListener(new TermsClickListener(this));
    // Starts from the stored flag, so a finish that came before this view existed still shows the
    // button.
    updateState(AppDataHelper.getBooleanPref("GENERATE_APP_INFOR", false));
    return root;
  }
  
  /**
   * Only received between onStart and onStop. A result that is not finished leaves the state
   * unchanged.
   */
  public void onEventMainThread(AppInfoRequest request)
  {
    Log.e("AV", request.getEventName() + " " + request.isFinished());
    if (request.isFinished())
    {
      this.appInfoGenerated = true;
      updateState(this.appInfoGenerated);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onStart()
  {
    EventBus.getDefault().register(this);
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
  
  // Shows the scan button once app info is ready, the progress layout until then
  public void updateState(boolean ready)
  {
    if (ready)
    {
      // The views are null before onCreateView runs. The checks turn an early call, as from
      // SpinScreenFragment2, into a no-op.
      if (this.progressLayout != null) {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Enabled always matches ready, so a hidden
        // button is also disabled.
        this.progressLayout.setVisibility(View.INVISIBLE);
      }
      if (this.scanButton != null)
      {
        this.scanButton.setVisibility(View.VISIBLE);
        this.scanButton.setEnabled(ready);
      }
    }
    else
    {
      if (this.progressLayout != null) {
        this.progressLayout.setVisibility(View.VISIBLE);
      }
      if (this.scanButton != null)
      {
        this.scanButton.setVisibility(View.INVISIBLE);
        this.scanButton.setEnabled(ready);
      }
    }
  }
}
