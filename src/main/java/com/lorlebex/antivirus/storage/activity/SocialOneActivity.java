/*
 * Shows the cleanup details for one app package named in the launching intent: its cache size, how
 * many images and videos it holds with their total sizes, and up to three thumbnails of each. All
 * of this is read from static maps on SocialActivity keyed by the package name. init binds the
 * views, wires the clean button, runs refreshStats, which hides every preview, and then runs
 * loadThumbnails, which shows one preview back per file it loads. That order is what lets the
 * previews appear. Cleaning deletes the package's junk paths and zeroes its stored junk size, and
 * returning from the image or video gallery rebuilds the page the same way.
 */
package com.lorlebex.antivirus.storage.activity;

import android.os.Bundle;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;

import java.io.File;
import java.util.ArrayList;

import unnamed.BatteryUtils;
import unnamed.PermissionUtils;
import unnamed.DrawableTransition;
import unnamed.ImageOptions;
import unnamed.BaseActivity;
import unnamed.JunkFile;
import unnamed.SocialAppInfo;
import unnamed.MediaFile;
import unnamed.ImageRequest;

/**
 * Every view field is assigned once in init and then reused by the refresh, thumbnail and clean
 * methods.
 */
public class SocialOneActivity extends BaseActivity {

    /**
     * Key for every SocialActivity map lookup here, and passed on to both gallery screens under
     * the same "packageName" extra.
     */
    public String packageName;
    public String appName;

    public TextView cacheSizeText;
    public TextView cacheDetailText;
    public TextView picCountText;
    public TextView picSizeText;
    public TextView picDetailText;
    public LinearLayout pictureContainer;
    public ImageView pic1Preview;
    public ImageView pic2Preview;
    public ImageView pic3Preview;
    public TextView videoSizeText;
    public TextView videoCountText;
    public TextView videoDetailText;
    public LinearLayout videoContainer;
    public ImageView video1Preview;
    public ImageView video2Preview;
    public ImageView video3Preview;
    public TextView cleanButton;

    /**
     * Cards whose layout params are replaced with a fixed 105.5dp height and an 8dp top margin
     * when their category is empty or has been cleaned.
     */
    public FrameLayout cacheLayout;
    public FrameLayout picLayout;
    public FrameLayout videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup happens in init, which is also the method that re-entry code could call again.
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_social_one);
        setStatusBarColor(getResources().getColor(R.color.tab));
        packageName = getIntent().getStringExtra("packageName");
        appName = getIntent().getStringExtra("name");
        TextView tv_title = (TextView) findViewById(R.id.tv_name);
        tv_title.setText(appName);

        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        pic1Preview = (ImageView) findViewById(R.id.iv_pic_1);
        pic2Preview = (ImageView) findViewById(R.id.iv_pic_2);
        pic3Preview = (ImageView) findViewById(R.id.iv_pic_3);
        video1Preview = (ImageView) findViewById(R.id.iv_video_1);
        video2Preview = (ImageView) findViewById(R.id.iv_video_2);
        video3Preview = (ImageView) findViewById(R.id.iv_video_3);

        picCountText = (TextView) findViewById(R.id.tv_pic_mun);
        picSizeText = (TextView) findViewById(R.id.tv_pic_size);
        videoSizeText = (TextView) findViewById(R.id.tv_video_size);
        videoCountText = (TextView) findViewById(R.id.tv_video_mun);

        picLayout = (FrameLayout) findViewById(R.id.fl_pic);
        videoLayout = (FrameLayout) findViewById(R.id.fl_video);
        cacheLayout = (FrameLayout) findViewById(R.id.fl_cache);

        cleanButton = (TextView) findViewById(R.id.tv_clean);
        cacheDetailText = (TextView) findViewById(R.id.tv_cache_detail);
        videoContainer = (LinearLayout) findViewById(R.id.ll_video);
        pictureContainer = (LinearLayout) findViewById(R.id.ll_picture);
        picDetailText = (TextView) findViewById(R.id.tv_pic_detail);
        videoDetailText = (TextView) findViewById(R.id.tv_vid_detail);

        // Must run before refreshStats and loadThumbnails only so the button is live; refreshStats
        // must precede loadThumbnails because it hides all six previews that loadThumbnails
        // reveals.
        bindCleanButton();
        refreshStats();
        loadThumbnails();
    }

    /**
     * Fills the three preview slots in list order: each file takes the head of a queue of
     * ImageViews, makes it visible and loads its path asynchronously with a cross-fade, and the
     * loop stops once the queue is empty. A missing image list returns before the video part runs,
     * so no video previews are shown either.
     */
    public final void loadThumbnails() {
        ArrayList<ImageView> pictures = new ArrayList<>();
        pictures.add(pic1Preview);
        pictures.add(pic2Preview);
        pictures.add(pic3Preview);
        ArrayList<MediaFile> images = SocialActivity.imageFilesByPackage.get(packageName);
        if (images == null) {
            return;
        }
        // show at most three previews
        for (int i = 0; i < images.size(); i++) {
            if (pictures.size() == 0) {
                break;
            }
            // Taking the head of the queue assigns slots in order; with five images, slots 1 to 3
            // get files 0 to 2 and the loop breaks at file 3.
            ImageView picture = pictures.remove(0);
            picture.setVisibility(View.VISIBLE);
            ImageRequest<Drawable> load = PermissionUtils.imageLoader(MyApplication.appContext)
                .load(images.get(i).file.getPath())
                .apply(new ImageOptions().build());
            DrawableTransition withCrossFade = new DrawableTransition();
            withCrossFade.crossFade();
            load.transition(withCrossFade)
                .into(picture);
        }
        ArrayList<ImageView> videos = new ArrayList<>();
        videos.add(video1Preview);
        videos.add(video2Preview);
        videos.add(video3Preview);
        // The video slots use the same queue pattern, and the loader is handed each video's file
        // path to produce the preview image.
        ArrayList<MediaFile> vids = SocialActivity.videoFilesByPackage.get(packageName);
        for (int i = 0; i < vids.size(); i++) {
            if (videos.size() == 0) {
                break;
            }
            ImageView video = videos.remove(0);
            video.setVisibility(View.VISIBLE);
            ImageRequest<Drawable> load = PermissionUtils.imageLoader(MyApplication.appContext)
                .load(vids.get(i).file.getPath())
                .apply(new ImageOptions().build());
            DrawableTransition withCrossFade = new DrawableTransition();
            withCrossFade.crossFade();
            load.transition(withCrossFade)
                .into(video);
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so the repeat calls from onActivityResult
     * do not stack handlers. Taps that isFastClick reports for this view id are dropped, and the
     * button is disabled before cleaning so a second tap cannot start another pass.
     */
    public final void bindCleanButton() {
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BatteryUtils.isFastClick(v.getId())) {
                    return;
                }
                cleanButton.setEnabled(false);
                cleanCache();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. Paths that no longer exist are skipped.
     * PermissionUtils.deleteFile is called on each remaining path, and if the path is still a
     * directory afterwards, delete removes the directory itself. The shared entry is then marked
     * as cleaned and the card is collapsed.
     */
    public final void cleanCache() {
        ArrayList<JunkFile> cache = SocialActivity.packageItems.get(packageName).junkFiles;
        for (int i = 0; i < cache.size(); i++) {
            JunkFile junkItem = cache.get(i);
            File file = new File(junkItem.path);
            if (!file.exists()) {
                continue;
            }
            PermissionUtils.deleteFile(file);
            if (file.isDirectory()) {
                file.delete();
            }
        }
        // The list is cleared in place and the same object is stored back, so anything else
        // holding this list also sees it empty.
        cache.clear();
        SocialActivity.packageItems.get(packageName).junkFiles = cache;
        // Zeroing the stored size keeps SocialActivity's entry consistent with the emptied list
        // for later readers.
        SocialActivity.packageItems.get(packageName).junkSize = 0;
        String sizeStr = Formatter.formatShortFileSize(MyApplication.appContext, 0);
        cacheSizeText.setText(sizeStr);
        cacheDetailText.setText(getResources().getString(R.string.junk_cleaned));
        cleanButton.setVisibility(View.GONE);

        // Collapses the cache card to the same fixed size the empty image and video cards get in
        // refreshStats.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (int) BatteryUtils.dpToPx(105.5f));
        params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
        cacheLayout.setLayoutParams(params);
    }

    /**
     * Shows the junk size, hides all six previews, then for images and for videos either draws the
     * empty state or shows the count and size and makes the card open its gallery.
     */
    public final void refreshStats() {
        SocialAppInfo item = SocialActivity.packageItems.get(packageName);
        String sizeStr = Formatter.formatShortFileSize(MyApplication.appContext, item.junkSize);
        cacheSizeText.setText(sizeStr);
        pic1Preview.setVisibility(View.GONE);
        pic2Preview.setVisibility(View.GONE);
        pic3Preview.setVisibility(View.GONE);
        video1Preview.setVisibility(View.GONE);
        video2Preview.setVisibility(View.GONE);
        video3Preview.setVisibility(View.GONE);
        // A package with no entry in imageCounts (installed after the scan) counts as 0.
        Integer picCount = SocialActivity.imageCounts.get(packageName);
        // Unboxing a null Integer would throw, so a missing count is read as zero here.
        int pics = picCount == null ? 0 : picCount;
        // Empty state: the size reads "0", the preview row is hidden, and the card is shrunk like
        // the cleaned cache card.
        if (pics == 0) {
            picSizeText.setText("0");
            picDetailText.setText(getString(R.string.space_no_file));
            pictureContainer.setVisibility(View.GONE);
            picCountText.setText("0 " + getString(R.string.space_piece));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            picLayout.setLayoutParams(params);
        } else {
            // The size is read as a long, so totals past 2 GB show in full.
            long adjustedPicSize = SocialActivity.imageSizes.get(packageName);
            String adjustedSizeStr = Formatter.formatShortFileSize(MyApplication.appContext, adjustedPicSize);
            picSizeText.setText(adjustedSizeStr);
            // For example, 12 images shows "12 " followed by the space_piece string.
            picCountText.setText(String.valueOf(pics) + " " + getString(R.string.space_piece));
            picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SocialOneActivity.this, SocialGalleryActivity.class);
                    intent.putExtra("packageName", packageName);
                    // Request code 1109 is matched in onActivityResult to rebuild the page when
                    // the gallery closes.
                    startActivityForResult(intent, 1109);
                }
            });
        }
        Integer vidCount = SocialActivity.videoCounts.get(packageName);
        // Same null-to-zero reading as for images.
        int vids = vidCount == null ? 0 : vidCount;
        if (vids == 0) {
            videoSizeText.setText("0");
            videoDetailText.setText(getString(R.string.space_no_file));
            videoContainer.setVisibility(View.GONE);
            videoCountText.setText("0 " + getString(R.string.space_piece));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            videoLayout.setLayoutParams(params);
        } else {
            long adjustedVidSize = SocialActivity.videoSizes.get(packageName);
            String adjustedSizeStr = Formatter.formatShortFileSize(MyApplication.appContext, adjustedVidSize);
            videoSizeText.setText(adjustedSizeStr);
            videoCountText.setText(String.valueOf(vids) + " " + getString(R.string.space_piece));
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SocialOneActivity.this, SocialGalleryVideoActivity.class);
                    intent.putExtra("packageName", packageName);
                    // Request code 1108 is matched in onActivityResult for the video gallery.
                    startActivityForResult(intent, 1108);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1108) {
            bindCleanButton();
            refreshStats();
            loadThumbnails();
        } else if (requestCode == 1109) {
            bindCleanButton();
            refreshStats();
            loadThumbnails();
        }
    }
}
