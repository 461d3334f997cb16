package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.appinfo.AppInfoRequest;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoTask;

/**
 * Splash screen. On the first launch it waits 6 s before the spin screen; once SPLASH_LOADED is
 * set, it goes there at once.
 */
public class SplashFragment
  extends ToolbarFragment
{
  Activity activity;
  RelativeLayout container;
  ImageView iconImage;
  ImageView logoImage;
  boolean splashLoaded;
  
  @Override
  public String getFragmentTag()
  {
    return FragmentScreen.SplashScreen.fragmentTag;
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
    ((Toolbar)this.activity.findViewById(R.id.toolbar)).setVisibility(View.GONE);
    ViewGroup root = (ViewGroup)inflater.inflate(R.layout.activity_splash, parent, false);
    this.container = ((RelativeLayout)root.findViewById(R.id.rl_splash));
    Animation containerAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.pump_top);
    this.container.setAnimation(containerAnimation);
    this.logoImage = ((ImageView)root.findViewById(R.id.iv_logo_large));
    this.iconImage = ((ImageView)root.findViewById(R.id.iv_logo_text));
    Animation iconAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.abc_slide_in_bottom);
    Animation logoAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.abc_slide_in_top);
    this.logoImage.setAnimation(logoAnimation);
    this.logoImage.startAnimation(logoAnimation);
    this.iconImage.setAnimation(iconAnimation);
    this.iconImage.startAnimation(iconAnimation);
    return root;
  }
  
  public void onEventMainThread(AppInfoRequest request)
  {
    Log.e("AV", request.getEventName() + " " + request.isFinished());
    if (request.isFinished())
    {
      AppDataHelper.putBooleanPref("GENERATE_APP_INFOR", true);
      Log.d("AV", "Splash [Genarate AppInfo] finished");
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // If the activity is still null after the fallback, only a toast is shown. Nothing is
    // registered and no screen change happens.
    if (this.activity == null) {
      this.activity = getActivity();
    }
    if (this.activity != null)
    {
      // The tutorial scan button sets SPLASH_LOADED. After that, the 6-second wait is skipped.
      this.splashLoaded = AppDataHelper.getBooleanPref("SPLASH_LOADED", false);
      if (!this.splashLoaded) {
        // The Handler uses the current thread's looper, and the runnable fires after 6000 ms.
        new Handler().postDelayed(new SplashDelayRunnable(this), 6000L);
      } else {
        ((ActivityMain)this.activity).showScreen(FragmentScreen.SpinScreen);
      }
      AntivirusUtils.saveScreenInches(getActivity());
      // Registers in both branches, so a finish event stores GENERATE_APP_INFOR either way.
      EventBus.getDefault().register(this);
      TaskExecutor.getInstance().submit(new GenAppInfoTask(new AppInfoRequest("GenAppInfoEvent")));
    }
    else
    {
      // 0 is Toast.LENGTH_SHORT.
      Toast.makeText(getContext(), "System error, please restart again", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public void onStop()
  {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
}
