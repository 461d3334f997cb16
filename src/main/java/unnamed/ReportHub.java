package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

/** Reports of the background jobs: what the sample upload job went through. */
public class ReportHub {
    private static ReportHub instance;
    public final ReportTask reportTask = new ReportTask();

    public static synchronized ReportHub getInstance(Context context) {
        if (instance == null) instance = new ReportHub();
        return instance;
    }

    public static class ReportTask {
        public int lastHandled;

        public void handleEntries(List<MissingFileEntry> entries) {
            lastHandled = entries.size();
            Log.d("ReportHub", "sample upload went through " + lastHandled + " entries");
        }
    }
}
