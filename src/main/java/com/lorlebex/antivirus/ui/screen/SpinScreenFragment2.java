package com.lorlebex.antivirus.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.greenrobot.event.EventBus;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.appinfo.AppInfoRequest;
import com.lorlebex.antivirus.task.appinfo.GenAppInfoTask;
import com.lorlebex.antivirus.ui.common.CirclePageIndicator;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.AppDataHelper;

/**
 * Tutorial pager. onStart submits the app-info task; when it finishes, the flag is stored and the
 * last page is told.
 */
public class SpinScreenFragment2
  extends ToolbarFragment
{
  private boolean appInfoGenerated = false;
  Activity activity;
  Button nextButton;
  /**
   * This must match the positions that SpinPagerAdapter.getItem builds (0..2); any higher position
   * makes getItem return null.
   */
  int pageCount = 3;
  SpinPagerAdapter pagerAdapter;
  CirclePageIndicator pageIndicator;
  Button previousButton;
  View rootView;
  ViewPager viewPager;
  
  @Override
  public String getFragmentTag()
  {
    return FragmentScreen.SpinScreen.fragmentTag;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.e("AV", "Fragment OnCreate");
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = getActivity();
    int i = getResources().getColor(2131558579);
    AntivirusUtils.setStatusBarColor(this.activity, i);
    ((Toolbar)this.activity.findViewById(R.id.toolbar)).setVisibility(View.GONE);
    this.rootView = inflater.inflate(R.layout.fragment_spin2, container, false);
    this.nextButton = ((Button)this.rootView.findViewById(R.id.btn_tutorial_next_right));
    this.nextButton.setOnClickListener(new NextArrowClickListener(this));
    this.previousButton = ((Button)this.rootView.findViewById(R.id.btn_tutorial_next_left));
    this.previousButton.setOnClickListener(new PreviousArrowClickListener(this));
    this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.vp_tutorial_pager));
    this.pagerAdapter = new SpinPagerAdapter(this, getActivity().getSupportFragmentManager());
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.addOnPageChangeListener(new SpinPageChangeListener(this));
    this.pageIndicator = ((CirclePageIndicator)this.rootView.findViewById(R.id.pi_tutorial_indicator));
    this.pageIndicator.setViewPager(this.viewPager);
    return this.rootView;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  /**
   * The event bus delivers this on the main thread, and only between onStart and onStop.
   */
  public void onEventMainThread(AppInfoRequest request)
  {
    Log.e("AV", request.getEventName() + " " + request.isFinished());
    if (request.isFinished())
    {
      this.appInfoGenerated = true;
      // Stored so that a last page created later starts in the ready state from the preference.
      AppDataHelper.putBooleanPref("GENERATE_APP_INFOR", true);
      if (this.pagerAdapter != null)
      {
        this.appInfoGenerated = true;
        // Position 2 is the last page. The result is null until the pager has created it, and then
        // only the preference carries the state.
        TutorialLastPageFragment lastPage = (TutorialLastPageFragment)getActivity().getSupportFragmentManager().findFragmentByTag(this.pagerAdapter.makeFragmentTag(this.viewPager.getId(), 2));
        if (lastPage != null) {
          lastPage.updateState(this.appInfoGenerated);
        }
      }
      Log.d("AV", "Tutorial [Genarate AppInfo] finished");
    }
  }
  
  @Override
  public void onPrepareView()
  {
    // Steps back one page, or hands over to the default handling on the first page
    if (this.viewPager.getCurrentItem() == 0) {
      super.onPrepareView();
    } else {
      // Steps back one page.
      this.viewPager.setCurrentItem(-1 + this.viewPager.getCurrentItem());
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    Log.e("AV", "Activity onSaveInstanceState");
    outState.putInt("keyFragment", 1);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    AntivirusUtils.saveScreenInches(getActivity());
    // Registers before the task is submitted so that its finish event can reach this fragment.
    EventBus.getDefault().register(this);
    AppInfoRequest request = new AppInfoRequest("GenAppInfoEvent");
    GenAppInfoTask task = new GenAppInfoTask(request);
    AntivirusApp.getDataManager().saveTask(task.key);
    TaskExecutor.getInstance().submit(task);
  }
  
  @Override
  public void onStop()
  {
    // Events after this point are missed. The last page still reads GENERATE_APP_INFOR when its
    // view is built.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
}
