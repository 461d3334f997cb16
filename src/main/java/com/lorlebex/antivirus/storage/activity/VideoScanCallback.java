/*
 * Receives the finished video scan for SpaceAnlysisActivity. It releases loader 1 and replaces the
 * static video count and byte total with sums over every file in every folder. It then redraws the
 * video card and the space chart.
 */
package com.lorlebex.antivirus.storage.activity;

import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

import java.util.List;

import unnamed.FileFolder;
import unnamed.FileScanCallback;

public class VideoScanCallback implements FileScanCallback<VideoFile>
{
    public final SpaceAnlysisActivity activity;

    public VideoScanCallback(SpaceAnlysisActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(List<FileFolder<VideoFile>> result) {
        activity.getSupportLoaderManager().destroyLoader(1);
        SpaceAnlysisActivity.videoSize = 0;
        SpaceAnlysisActivity.videoCount = 0;
        for (int i = 0; i < result.size(); i++) {
            List<VideoFile> files = result.get(i).files;
            for (int j = 0; j < files.size(); j++) {
                VideoFile f = files.get(j);
                SpaceAnlysisActivity.videoSize += f.size;
                SpaceAnlysisActivity.videoCount++;
            }
        }

        // The card update sets videoScanned, so it has to run before updateSpaceChart, which draws
        // only once that flag is set.
        activity.updateVideoSection();
        activity.updateSpaceChart();
    }
}
