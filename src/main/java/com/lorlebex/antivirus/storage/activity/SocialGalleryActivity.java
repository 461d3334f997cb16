/*
 * Shows one package's images in a three-column grid and lets the user select files and delete
 * them. The package name comes from the "packageName" intent extra and picks the list in
 * SocialActivity.imageFilesByPackage. Selection changes reach updateSelectedCount as deltas, which
 * switch the delete button on or off. deleteSelected removes the selected files from disk and from
 * that shared list, then subtracts their count and bytes from the static image totals that
 * SocialActivity reads back when it recomputes row totals.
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
import unnamed.GalleryDeleteTouchListener;
import unnamed.GallerySelectAllClickListener;
import unnamed.GallerySelectionCallback;
import unnamed.MediaFile;
import unnamed.SocialImageAdapter;

public class SocialGalleryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SocialImageAdapter imageAdapter;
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
        imageAdapter = new SocialImageAdapter(this, new GallerySelectionCallback(this), getIntent().getStringExtra("packageName"));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);

        // Gallery selection
        nextButton.setOnTouchListener(new GalleryDeleteTouchListener(this));
        selectAllLayout.setOnClickListener(new GallerySelectAllClickListener(this));
    }

    /**
     * num is a signed change. Any negative change clears the select-all icon. The button changes
     * only on exact 0 to 1 and 1 to 0 steps; for example, 2 minus 1 gives 1 and leaves the button
     * as it was.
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

    public final void deleteSelected() {
        // Locks on the activity, so two calls cannot walk and edit the shared list at the same
        // time.
        synchronized (this) {
            // Requires a list for packageName in the static map; a missing entry would make the
            // iterator call below throw.
            ArrayList<MediaFile> imageFiles = SocialActivity.imageFilesByPackage.get(packageName);
            int count = 0;
            long size = 0;
            Iterator<MediaFile> iterator = imageFiles.iterator();
            while (iterator.hasNext()) {
                MediaFile item = iterator.next();
                if (item.selected) {
                    count++;
                    // The length is read before deletion, because File.length returns 0 once the
                    // file no longer exists.
                    size += item.file.length();
                    BatteryUtils.deleteFile(item.file.getPath());
                    // iterator.remove drops the entry while looping, which avoids the
                    // ConcurrentModificationException that removing from the list directly would
                    // raise.
                    iterator.remove();
                }
            }
            // update image counts and sizes
            int imageCount = SocialActivity.imageCounts.get(packageName);
            // For example, 40 images with 3 deleted leaves 37 stored back in the shared map.
            imageCount -= count;
            SocialActivity.imageCounts.put(packageName, imageCount);

            long imageSize = SocialActivity.imageSizes.get(packageName);
            imageSize -= size;
            SocialActivity.imageSizes.put(packageName, imageSize);

            // The grid is redrawn and the selection is reset, since every selected entry has just
            // been removed.
            imageAdapter.notifyDataSetChanged();
            nextButton.setEnabled(false);
            selectedCount = 0;
        }
    }
}
