package unnamed;

import android.os.Bundle;

/** Base of the scan screens: the views are built in initViews once the screen is created. */
public class ScanBaseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
