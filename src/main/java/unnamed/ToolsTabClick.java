package unnamed;

import android.view.View;

import com.lorlebex.antivirus.main.MainActivity;

/** The tools tab button: shows page 1. */
public class ToolsTabClick implements View.OnClickListener {
    public final MainActivity activity;

    public ToolsTabClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1);
    }
}
