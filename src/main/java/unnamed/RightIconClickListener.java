package unnamed;

import android.view.View;

import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;

/** The refresh icon scans the storage for big files again. */
public class RightIconClickListener implements View.OnClickListener {
    public final BigFilesSDKActivity activity;

    public RightIconClickListener(BigFilesSDKActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        BigFilesSDKActivity.scanFinished = false;
        v.setEnabled(false);
        activity.previewLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.startScan();
    }
}
