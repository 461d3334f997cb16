/*
 * Receives the finished image scan for SpaceAnlysisActivity. It releases loader 0 and replaces the
 * static picture count and byte total with sums over every file in every folder of the result.
 * Then it redraws the picture card and the space chart.
 */
package com.lorlebex.antivirus.storage.activity;

import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

import java.util.List;

import unnamed.FileFolder;
import unnamed.FileScanCallback;

public class ImageScanCallback implements FileScanCallback<ImageFile> {
    public final SpaceAnlysisActivity activity;

    public ImageScanCallback(SpaceAnlysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(List<FileFolder<ImageFile>> result) {
        String str = result.size() + "directories";
        activity.getSupportLoaderManager().destroyLoader(0);
        SpaceAnlysisActivity.pictureCount = 0;
        SpaceAnlysisActivity.pictureSize = 0;
        for (FileFolder<ImageFile> entry : result) {
            List<ImageFile> files = entry.files;
            for (ImageFile f : files) {
                SpaceAnlysisActivity.pictureSize += f.size;
                SpaceAnlysisActivity.pictureCount++;
            }
        }

        // The card update must come first because it sets pictureScanned, and updateSpaceChart
        // needs that flag before it draws.
        activity.updatePictureSection();
        activity.updateSpaceChart();
    }
}
