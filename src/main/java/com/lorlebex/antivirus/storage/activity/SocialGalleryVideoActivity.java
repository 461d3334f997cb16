/*
 * Video counterpart of the image gallery: it lists one package's videos in a three-column grid and
 * lets the user select and delete them. The package comes from the "packageName" intent extra.
 * updateSelectedCount turns selection deltas into the delete button state. deleteSelected removes
 * the selected files and subtracts their count and bytes from SocialActivity's static video
 * totals, which SocialActivity reads back when it recomputes row totals.
 */
package com.lorlebex.antivirus.storage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.MediaFile;
import unnamed.SocialVideoAdapter;
import unnamed.VideoDeleteTouchListener;
import unnamed.VideoSelectAllClickListener;
import unnamed.VideoSelectionCallback;

public class SocialGalleryVideoActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SocialVideoAdapter videoAdapter;
    public FrameLayout selectAllLayout;
    public ImageView selectIcon;
    public TextView nextButton;
    public TextView titleView;
    public String packageName;
    public int selectedCount;
    public Animation fadeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_social_gallery);
        setStatusBarColor(getResources().getColor(R.color.tab));
        packageName = getIntent().getStringExtra("packageName");
        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(getResources().getString(R.string.notification_toggle_gallery));
        recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        nextButton = (TextView) findViewById(R.id.tv_next);
        selectAllLayout = (FrameLayout) findViewById(R.id.fl_all_select);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
        videoAdapter = new SocialVideoAdapter(this, new VideoSelectionCallback(this), getIntent().getStringExtra("packageName"));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(videoAdapter);

        // Gallery selection
        nextButton.setOnTouchListener(new VideoDeleteTouchListener(this));
        selectAllLayout.setOnClickListener(new VideoSelectAllClickListener(this));
    }

    /**
     * num is a signed change. A negative change clears the select-all icon. The button is enabled
     * only on a 0 to 1 step and disabled only on a 1 to 0 step; for example, 0 plus 1 enables it.
     */
    public void updateSelectedCount(int num) {
        int orginCount = selectedCount;
        selectedCount += num;
        if (num < 0) {
            selectIcon.setSelected(false);
        }
        if (orginCount == 1 && selectedCount == 0) {
            nextButton.setEnabled(false);
        }
        if (orginCount == 0 && selectedCount == 1) {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Unlike the image gallery, there is no synchronized block here; the shared video list is
     * walked and edited directly.
     */
    public final void deleteSelected() {
        // Needs a list for packageName in the static video map, or the iterator call below throws.
        ArrayList<MediaFile> videoFiles = SocialActivity.videoFilesByPackage.get(packageName);
        int count = 0;
        long size = 0;
        Iterator<MediaFile> iterator = videoFiles.iterator();
        while (iterator.hasNext()) {
            MediaFile item = iterator.next();
            if (item.selected) {
                count++;
                // Size is read before deleting, because File.length reports 0 for a file that is
                // gone.
                size += item.file.length();
                BatteryUtils.deleteFile(item.file.getPath());
                // Removing through the iterator keeps the loop valid while the shared list
                // shrinks.
                iterator.remove();
            }
        }

        int videoCount = SocialActivity.videoCounts.get(packageName);
        // For example, 10 videos with 2 deleted leaves 8; the byte total drops by the sizes summed
        // above.
        videoCount -= count;
        SocialActivity.videoCounts.put(packageName, videoCount);
        long videoSize = SocialActivity.videoSizes.get(packageName);
        videoSize -= size;
        SocialActivity.videoSizes.put(packageName, videoSize);

        // Redraws the grid and clears the selection state after the removals.
        videoAdapter.notifyDataSetChanged();
        nextButton.setEnabled(false);
        selectedCount = 0;
    }
}
