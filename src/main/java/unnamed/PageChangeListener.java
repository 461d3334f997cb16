/*
 * Keeps three icon-and-label pairs in step with the pager, marking the pair whose position matches
 * the selected page and clearing the other two.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lorlebex.antivirus.main.MainActivity;

/** Marks the tab of the page shown as selected. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Each view is set from its own comparison, so position 1 selects only the tools pair, and
        // a position above 2 leaves all six unselected.
        activity.homeIcon.setSelected(position == 0);
        activity.homeLabel.setSelected(position == 0);
        activity.toolsIcon.setSelected(position == 1);
        activity.toolsLabel.setSelected(position == 1);
        activity.meIcon.setSelected(position == 2);
        activity.meLabel.setSelected(position == 2);
    }
}
