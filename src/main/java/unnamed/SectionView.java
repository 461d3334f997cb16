package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * One section of the device info screen (0 system, 1 CPU, 2 memory, 3 camera, 4 display,
 * 5 network, 6 battery): its title and a row per item, with a bar for items that have a percent.
 */
public class SectionView {
    static final String[] TITLES = {"System", "CPU", "Memory", "Camera", "Display", "Network", "Battery"};

    public final LinearLayout view;
    public final List<InfoItem> items;
    private final Activity activity;
    private int shown;

    public SectionView(Activity activity, ViewGroup container, List<InfoItem> items, int index) {
        this.items = items;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = BatteryUtils.dpToPx(12);
        view.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(activity);
        title.setText(index >= 0 && index < TITLES.length ? TITLES[index] : "");
        title.setTextSize(18);
        view.addView(title);
        this.activity = activity;
        update();
    }

    /** Adds a row for each item added to the list since the rows were last made. */
    public void update() {
        for (; shown < items.size(); shown++) {
            InfoItem item = items.get(shown);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(activity);
            name.setText(item.name);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView value = new TextView(activity);
            value.setText(item.value);
            row.addView(name);
            row.addView(value);
            view.addView(row);
            item.listener = new ItemChangeListener(value);
            if (item.subName != null) {
                TextView sub = new TextView(activity);
                sub.setText(item.subName + " " + item.subValue);
                view.addView(sub);
            }
            if (item.percent >= 0) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                bar.setProgress(item.percent);
                view.addView(bar);
            }
        }
    }
}
