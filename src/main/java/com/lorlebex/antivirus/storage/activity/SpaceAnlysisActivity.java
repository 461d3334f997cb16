/*
 * Builds a storage analysis screen that shows used over total bytes across the system and external
 * volumes, then one card for each of pictures, music, videos, installed apps, similar images, big
 * files and social apps. Category totals and scanned flags are static, so a later instance redraws
 * from stored results instead of rescanning. Each scan's completion zeroes and refills its totals
 * and calls its card update, which sets the flag. It then calls updateSpaceChart, which draws only
 * once all four flags are set. Returning from a detail screen rescans or redraws the matching
 * card, chosen by request code.
 */
package com.lorlebex.antivirus.storage.activity;

import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.appmanager.AppManagerActivity;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.bigfile.activity.BigFilesSDKActivity;
import com.lorlebex.antivirus.similar.activity.SimilarSDKActivity;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;
import com.lorlebex.antivirus.storage.view.SpacePercentView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.BigFileScanListener;
import unnamed.CrashLogger;
import unnamed.FadeTransition;
import unnamed.FileFolder;
import unnamed.FileScanCallback;
import unnamed.FileScanner;
import unnamed.FileScannerImpl;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageRequest;
import unnamed.PermissionUtils;
import unnamed.ResultConsumer;
import unnamed.SimilarGroup;
import unnamed.SimilarImage;
import unnamed.SimilarImageManager;
import unnamed.SimilarScanListener;

public class SpaceAnlysisActivity extends BaseActivity {

    /**
     * Each flag is set true only at the end of its update method, and nothing in this class clears
     * it; while it is set, initView redraws the card from the static totals instead of scanning,
     * and updateSpaceChart needs all four.
     */
    public static boolean pictureScanned = false;
    public static boolean musicScanned = false;
    public static boolean videoScanned = false;
    public static boolean appScanned = false;
    /**
     * Counts and byte totals are static so they outlive this activity; each scan's completion
     * zeroes its pair before summing, so a rescan replaces the earlier figures instead of adding
     * to them.
     */
    public static long pictureCount;
    public static long pictureSize;
    public static long musicSize;
    public static long musicCount;
    public static long videoSize;
    public static long videoCount;
    public static long appSize;
    public static long appCount;
    public ImageView similarThumb3;
    public TextView similarScanText;
    public TextView picCountText;
    public LinearLayout duplicatedLayout;
    public LinearLayout pictureLayout;
    /**
     * Holds the latest scanner made in initView; when both the similar and big-file scans start,
     * the big-file scanner replaces the similar one here.
     */
    public FileScanner scanTask;
    /**
     * Keeps the similar-image scanner reachable after scanTask is reassigned, so onDestroy can
     * release it as well.
     */
    private FileScanner similarScanTask;
    public ImageView similarArrow;
    public ProgressBar similarProgress;
    public ProgressBar picProgress;
    public FrameLayout appFrame;
    public TextView appSizeText;
    public ProgressBar appProgress;
    public TextView appCountText;
    public LinearLayout appDownLayout;
    public TextView appDetailText;
    public FrameLayout musicFrame;
    public TextView musicSizeText;
    public ProgressBar musicProgress;
    public TextView musicCountText;
    public LinearLayout musicDownLayout;
    public TextView musicDetailText;
    public FrameLayout videoFrame;
    public TextView videoSizeText;
    public ProgressBar videoProgress;
    public TextView videoCountText;
    public LinearLayout videoDownLayout;
    public TextView videoDetailText;
    public FrameLayout bigFileFrame;
    public TextView bigFileSizeText;
    public ProgressBar bigFileProgress;
    public TextView bigFileCountText;
    public LinearLayout bigFileDownLayout;
    public TextView bigFileDetailText;
    public ImageView deepIcon1;
    public ImageView deepIcon2;
    public ImageView deepIcon3;
    public ImageView deepIcon4;
    public TextView socialCountText;
    public FrameLayout socialFrame;
    public Disposable scanDisposable;
    public TextView percentText;
    public TextView spaceText;
    public SpacePercentView percentView;
    public TextView picSizeText;
    public TextView duplicatedCountText;
    public ImageView similarThumb1;
    public ImageView similarThumb2;

    public SpaceAnlysisActivity() {
        new ArrayList<>();
    }

    /**
     * These static forwarders only redraw a card from existing results; none of them starts a
     * scan.
     */
    public static void refreshAppSection(SpaceAnlysisActivity activity) {
        activity.updateAppSection();
    }

    public static void refreshSimilarSection(SpaceAnlysisActivity activity) {
        activity.updateSimilarSection();
    }

    public static void refreshBigFileSection(SpaceAnlysisActivity activity) {
        activity.updateBigFileSection();
    }

    /**
     * Returns without drawing until the picture, music, video and app scans have all completed,
     * because partial category totals would push too much of the used space into the other share.
     * The volume figures are read again here instead of reusing those from initView.
     */
    public final void updateSpaceChart() {
        if (!appScanned || !videoScanned || !musicScanned || !pictureScanned) {
            return;
        }

        long l = pictureSize + musicSize + videoSize;
        long use = appSize + l;

        // Internal (system) storage
        File rootDirectory = Environment.getRootDirectory();
        StatFs rootFs = new StatFs(rootDirectory.getPath());
        long rootBlockSize;
        long rootBlockCount;
        long rootAvailableBlocks;
        // The long StatFs getters exist from API 18; older releases only have the int getters,
        // whose values are widened to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rootBlockSize = rootFs.getBlockSizeLong();
            rootBlockCount = rootFs.getBlockCountLong();
            rootAvailableBlocks = rootFs.getAvailableBlocksLong();
        } else {
            rootBlockSize = rootFs.getBlockSize();
            rootBlockCount = rootFs.getBlockCount();
            rootAvailableBlocks = rootFs.getAvailableBlocks();
        }

        // External storage; values stay zero when it is not mounted or cannot be read
        long externalBlockSize = 0L;
        long externalBlockCount = 0L;
        long externalAvailableBlocks = 0L;
        try {
            // The literal equals Environment.MEDIA_MOUNTED, so read-only or absent external
            // storage leaves its figures at zero and the totals cover the system volume only.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs externalFs = new StatFs(externalStorageDirectory.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    externalBlockSize = externalFs.getBlockSizeLong();
                    externalBlockCount = externalFs.getBlockCountLong();
                    externalAvailableBlocks = externalFs.getAvailableBlocksLong();
                } else {
                    externalBlockSize = externalFs.getBlockSize();
                    externalBlockCount = externalFs.getBlockCount();
                    externalAvailableBlocks = externalFs.getAvailableBlocks();
                }
            }
        } catch (Exception ex) {
            // The external values keep whatever was assigned before the exception.
            CrashLogger.log(ex);
        }

        // Block size times block count is computed in long and only then turned into float
        // kilobytes. otherKb is the used kilobytes of both volumes minus the categories'
        // kilobytes: 30,000,000 KB used minus 12,000,000 KB of pictures, music, videos and apps
        // gives 18,000,000 KB, and it goes negative if the scanned files add up to more than the
        // measured used space.
        float totalKb = (externalBlockSize * externalBlockCount + rootBlockSize * rootBlockCount) * 1.0F / 1024.0F;
        // Used space not covered by the scanned categories
        long otherKb = (long) (((externalBlockCount - externalAvailableBlocks) * externalBlockSize
                + (rootBlockCount - rootAvailableBlocks) * rootBlockSize) * 1.0F / 1024.0F)
                - (long) (use * 1.0F / 1024.0F);
        // The long cast cuts each value to whole kilobytes, so a 1,500-byte picture total is
        // passed as 1; the order is total, pictures, music, videos, apps, other.
        percentView.animateToPercentages((long) totalKb, (long) (pictureSize * 1.0F / 1024.0F), (long) (musicSize * 1.0F / 1024.0F),
                (long) (videoSize * 1.0F / 1024.0F), (long) (appSize * 1.0F / 1024.0F), otherKb);
    }

    /**
     * Redraws the similar-image card from the static results on SimilarSDKActivity, using
     * tempBytes2 as the number shown. Both branches end with the spinner hidden and scanFinished
     * set, so the next initView redraws this card instead of starting a new scan.
     */
    public final void updateSimilarSection() {
        String result = SimilarSDKActivity.tempBytes2 + "";
        duplicatedCountText.setText(result + " " + getResources().getString(R.string.space_sum_pic_duplicate));
        // With no similar images all three thumbnails are hidden, and this branch sets no click
        // listener.
        if (SimilarSDKActivity.tempBytes2 == 0) {
            similarScanText.setText(getString(R.string.space_no_file));
            similarScanText.setVisibility(View.VISIBLE);
            similarThumb1.setVisibility(View.GONE);
            similarThumb2.setVisibility(View.GONE);
            similarThumb3.setVisibility(View.GONE);
        } else {
            SimilarImageManager.getInstance();
            // Each previewed image takes one view from the front of this queue, which limits the
            // previews to three.
            LinkedList<ImageView> thumbs = new LinkedList<>();
            thumbs.add(similarThumb1);
            thumbs.add(similarThumb2);
            thumbs.add(similarThumb3);

            // The break leaves only the inner loop, so once the queue is empty each later group
            // stops at its first image. For groups of 2 and 4 images, the first group fills
            // thumbnails one and two and the second group's first image fills the third.
            for (SimilarGroup group : SimilarSDKActivity.similarItems) {
                for (SimilarImage item : group.images) {
                    if (thumbs.size() != 0) {
                        ImageView thumb = thumbs.pollFirst();
                        // The view is made visible after loading because an earlier call with no
                        // results may have hidden it.
                        ImageRequest<Drawable> request = ImageLoader.with(MyApplication.instance)
                                .load(item.path)
                                .apply(new ImageOptions().withDefaults());
                        FadeTransition transition = new FadeTransition();
                        transition.crossFade();
                        request.transition(transition).into(thumb);
                        thumb.setVisibility(View.VISIBLE);
                    } else {
                        break;
                    }
                }
            }

            similarScanText.setText("");
            duplicatedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, SimilarSDKActivity.class);
                    // On return, request code 3158 makes onActivityResult redraw this card from
                    // the static results as they stand then.
                    startActivityForResult(intent, 3158);
                }
            });
            SimilarSDKActivity.scanFinished = true;
        }
        similarArrow.setVisibility(View.VISIBLE);
        similarProgress.setVisibility(View.GONE);
        SimilarSDKActivity.scanFinished = true;
    }

    /**
     * Sets scanFinished before drawing, so initView redraws this card from BigFilesSDKActivity's
     * static count and total on the next visit.
     */
    public final void updateBigFileSection() {
        BigFilesSDKActivity.scanFinished = true;
        String bigFileSize = Formatter.formatShortFileSize(MyApplication.instance, BigFilesSDKActivity.totalSize);
        bigFileCountText.setText(BigFilesSDKActivity.fileCount + getString(R.string.space_sum_bigfiles));
        bigFileSizeText.setText(bigFileSize);
        bigFileSizeText.setVisibility(View.VISIBLE);
        bigFileProgress.setVisibility(View.GONE);
        // An empty result collapses the card: the detail row is hidden and the frame gets a fixed
        // 105.5 dp height and an 8 dp top margin, each converted to pixels and cut to int. The
        // music, video and app cards collapse the same way.
        if (BigFilesSDKActivity.fileCount == 0) {
            bigFileDetailText.setText(getResources().getString(R.string.space_no_file));
            bigFileDownLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            bigFileFrame.setLayoutParams(params);
        } else {
            // Request code 3159 only redraws this card on return, without rescanning.
            bigFileFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, BigFilesSDKActivity.class);
                    startActivityForResult(intent, 3159);
                }
            });
        }
    }

    /**
     * For pictures, no files does not collapse the card; only the no-file text is shown and no
     * click listener is set. pictureScanned is set last, so a caller must run this before
     * updateSpaceChart for the chart to draw.
     */
    public final void updatePictureSection() {
        String pictureSizeText = Formatter.formatShortFileSize(MyApplication.instance, pictureSize);
        picSizeText.setText(pictureSizeText);
        picSizeText.setVisibility(View.VISIBLE);
        picProgress.setVisibility(View.GONE);
        if (pictureCount == 0) {
            picCountText.setText(getString(R.string.space_no_file));
        } else {
            picCountText.setText(pictureCount + " " + getString(R.string.space_piece));
            pictureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, GalleryRecyclerviewActivity.class);
                    // Request code 3154 makes onActivityResult rescan images, recomputing the
                    // totals after the gallery screen closes.
                    startActivityForResult(intent, 3154);
                }
            });
        }
        pictureScanned = true;
    }

    /**
     * Follows the picture card's pattern for audio, except that the count is shown even when it is
     * zero and an empty result collapses the card.
     */
    public final void updateMusicSection() {
        String musicSizeValue = Formatter.formatShortFileSize(MyApplication.instance, musicSize);
        musicSizeText.setText(musicSizeValue);
        musicSizeText.setVisibility(View.VISIBLE);
        musicProgress.setVisibility(View.GONE);
        musicCountText.setText(musicCount + " " + getString(R.string.space_sum_music));
        if (musicCount == 0) {
            musicDetailText.setText(getResources().getString(R.string.space_no_file));
            musicDownLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            musicFrame.setLayoutParams(params);
        } else {
            musicFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, MusicActivity.class);
                    startActivityForResult(intent, 3155);
                }
            });
        }
        musicScanned = true;
    }

    public final void updateVideoSection() {
        String videoSizeValue = Formatter.formatShortFileSize(MyApplication.instance, videoSize);
        videoSizeText.setText(videoSizeValue);
        videoSizeText.setVisibility(View.VISIBLE);
        videoProgress.setVisibility(View.GONE);
        videoCountText.setText(videoCount + " " + getString(R.string.space_small_video));
        if (videoCount == 0) {
            videoDetailText.setText(getResources().getString(R.string.space_no_file));
            videoDownLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            videoFrame.setLayoutParams(params);
        } else {
            videoFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, VideoActivity.class);
                    startActivityForResult(intent, 3156);
                }
            });
        }
        videoScanned = true;
    }

    /**
     * appCount and appSize come from scanInstalledApps, which counts non-system packages only.
     */
    public final void updateAppSection() {
        String appSizeValue = Formatter.formatShortFileSize(MyApplication.instance, appSize);
        appCountText.setText(appCount + " " + getString(R.string.space_small_app));
        appSizeText.setText(appSizeValue);
        appSizeText.setVisibility(View.VISIBLE);
        appProgress.setVisibility(View.GONE);
        if (appCount == 0) {
            appDetailText.setText(getResources().getString(R.string.space_no_file));
            appDownLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) BatteryUtils.dpToPx(105.5f));
            params.topMargin = (int) BatteryUtils.dpToPx(8.0f);
            appFrame.setLayoutParams(params);
        } else {
            appFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BatteryUtils.isFastClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(SpaceAnlysisActivity.this, AppManagerActivity.class);
                    startActivityForResult(intent, 3157);
                }
            });
        }
        appScanned = true;
    }

    /**
     * All screen setup happens in initView, after the base class has run onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Works in a fixed order: layout, the used-over-total header, view lookups, the social card,
     * then each category. Every view must be bound before any update method runs, because those
     * methods write straight into these fields. The updateSpaceChart call below draws only if all
     * four flags were already set, as on a reopened screen; otherwise the last scan to finish
     * draws the chart.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_spaceanalysis);
        setStatusBarColor(getResources().getColor(R.color.tab));

        // Internal (system) storage
        File rootDirectory = Environment.getRootDirectory();
        StatFs rootFs = new StatFs(rootDirectory.getPath());
        long rootBlockSize;
        long rootBlockCount;
        long rootAvailableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rootBlockSize = rootFs.getBlockSizeLong();
            rootBlockCount = rootFs.getBlockCountLong();
            rootAvailableBlocks = rootFs.getAvailableBlocksLong();
        } else {
            rootBlockSize = rootFs.getBlockSize();
            rootBlockCount = rootFs.getBlockCount();
            rootAvailableBlocks = rootFs.getAvailableBlocks();
        }

        // External storage; values stay zero when it is not mounted or cannot be read
        long externalBlockSize = 0L;
        long externalBlockCount = 0L;
        long externalAvailableBlocks = 0L;
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs externalFs = new StatFs(externalStorageDirectory.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    externalBlockSize = externalFs.getBlockSizeLong();
                    externalBlockCount = externalFs.getBlockCountLong();
                    externalAvailableBlocks = externalFs.getAvailableBlocksLong();
                } else {
                    externalBlockSize = externalFs.getBlockSize();
                    externalBlockCount = externalFs.getBlockCount();
                    externalAvailableBlocks = externalFs.getAvailableBlocks();
                }
            }
        } catch (Exception ex) {
            CrashLogger.log(ex);
        }

        // rom is the combined capacity in bytes of both volumes; occupied is their combined used
        // bytes, that is total blocks minus available blocks, times block size.
        long rom = externalBlockSize * externalBlockCount + rootBlockSize * rootBlockCount;
        long occupied = (externalBlockCount - externalAvailableBlocks) * externalBlockSize
                + (rootBlockCount - rootAvailableBlocks) * rootBlockSize;
        String occupy = BatteryUtils.formatSize(occupied) + " / " + BatteryUtils.formatSize(rom);
        double occupiedValue = occupied;
        double romValue = rom;
        percentText = (TextView) findViewById(R.id.tv_percent);
        spaceText = (TextView) findViewById(R.id.tv_space);
        spaceText.setText(occupy);
        // The percentage is truncated: 12 GB used of 32 GB gives 37.5, shown as 37. If rom were 0,
        // the double division would give NaN, which the int cast turns into 0.
        percentText.setText("" + (int) (occupiedValue / romValue * 100.0));

        percentView = (SpacePercentView) findViewById(R.id.spv);
        picSizeText = (TextView) findViewById(R.id.tv_pic_size);
        duplicatedCountText = (TextView) findViewById(R.id.tv_duplicated_mun);
        similarThumb1 = (ImageView) findViewById(R.id.iv_similar_1);
        similarThumb2 = (ImageView) findViewById(R.id.iv_similar_2);
        similarThumb3 = (ImageView) findViewById(R.id.iv_similar_3);
        similarScanText = (TextView) findViewById(R.id.tv_similar_scan);
        picCountText = (TextView) findViewById(R.id.tv_pic_mun);
        duplicatedLayout = (LinearLayout) findViewById(R.id.ll_duplicated);
        pictureLayout = (LinearLayout) findViewById(R.id.ll_picture);
        similarArrow = (ImageView) findViewById(R.id.iv_similar_arrow);
        similarProgress = (ProgressBar) findViewById(R.id.pb_similar_scanning);
        picProgress = (ProgressBar) findViewById(R.id.pb_similar_pic);
        appFrame = (FrameLayout) findViewById(R.id.fl_app);
        appProgress = (ProgressBar) findViewById(R.id.pb_similar_app);
        appSizeText = (TextView) findViewById(R.id.tv_app_size);
        appCountText = (TextView) findViewById(R.id.tv_app_mun);
        appDownLayout = (LinearLayout) findViewById(R.id.ll_down_app);
        appDetailText = (TextView) findViewById(R.id.tv_app_detail);
        musicFrame = (FrameLayout) findViewById(R.id.fl_music);
        musicSizeText = (TextView) findViewById(R.id.tv_music_size);
        musicProgress = (ProgressBar) findViewById(R.id.pb_music_app);
        musicCountText = (TextView) findViewById(R.id.tv_music_mun);
        musicDownLayout = (LinearLayout) findViewById(R.id.ll_down_music);
        musicDetailText = (TextView) findViewById(R.id.tv_music_detail);
        videoFrame = (FrameLayout) findViewById(R.id.fl_videos);
        videoSizeText = (TextView) findViewById(R.id.tv_videos_size);
        videoProgress = (ProgressBar) findViewById(R.id.pb_videos_app);
        videoCountText = (TextView) findViewById(R.id.tv_videos_mun);
        videoDownLayout = (LinearLayout) findViewById(R.id.ll_down_videos);
        videoDetailText = (TextView) findViewById(R.id.tv_videos_detail);
        bigFileFrame = (FrameLayout) findViewById(R.id.fl_bigfile);
        bigFileSizeText = (TextView) findViewById(R.id.tv_bigfile_size);
        bigFileProgress = (ProgressBar) findViewById(R.id.pb_bigfile_app);
        bigFileCountText = (TextView) findViewById(R.id.tv_bigfile_mun);
        bigFileDownLayout = (LinearLayout) findViewById(R.id.ll_down_bigfile);
        bigFileDetailText = (TextView) findViewById(R.id.tv_bigfile_detail);

        deepIcon1 = (ImageView) findViewById(R.id.iv_deep_1);
        deepIcon2 = (ImageView) findViewById(R.id.iv_deep_2);
        deepIcon3 = (ImageView) findViewById(R.id.iv_deep_3);
        deepIcon4 = (ImageView) findViewById(R.id.iv_deep_4);
        socialCountText = (TextView) findViewById(R.id.tv_deep_mun);
        socialFrame = (FrameLayout) findViewById(R.id.fl_deep);
        updateSocialSection();

        // A false flag means no scan for this category has finished in this process, so a scan
        // starts and its completion draws the card; otherwise the card is drawn now.
        if (!pictureScanned) {
            scanPictureFiles();
        } else {
            updatePictureSection();
        }

        if (!musicScanned) {
            scanMusicFiles();
        } else {
            updateMusicSection();
        }

        if (!videoScanned) {
            scanVideoFiles();
        } else {
            updateVideoSection();
        }

        if (!appScanned) {
            scanInstalledApps();
        } else {
            updateAppSection();
        }

        updateSpaceChart();

        if (SimilarSDKActivity.scanFinished) {
            updateSimilarSection();
        } else {
            // Clears every static similar-scan result before starting, so a new scan does not add
            // to values left by an earlier run, and the card shows 0 while it scans.
            SimilarSDKActivity.similarItems.clear();
            SimilarSDKActivity.selectedItems.clear();
            SimilarSDKActivity.storageBytes = 0;
            SimilarSDKActivity.similarBytes = 0;
            SimilarSDKActivity.scanCount = 0;
            SimilarSDKActivity.scanStopped = false;
            SimilarSDKActivity.tempBytes = 0;
            SimilarSDKActivity.tempBytes2 = 0;
            duplicatedCountText.setText(SimilarSDKActivity.tempBytes2 + " " + getResources().getString(R.string.space_sum_pic_duplicate));
            // scanTask is reassigned by the big-file branch below, so the similar scanner is also
            // kept in similarScanTask.
            scanTask = PermissionUtils.createScanner(this, "111222333");
            similarScanTask = scanTask;
            ((FileScannerImpl) scanTask).setSimilarListener(new SimilarScanListener(this));
            ((FileScannerImpl) scanTask).startSimilarScan();
        }

        if (BigFilesSDKActivity.scanFinished) {
            updateBigFileSection();
        } else {
            BigFilesSDKActivity.fileCount = 0;
            BigFilesSDKActivity.totalSize = 0;
            BigFilesSDKActivity.bigFiles.clear();
            // Reassigns scanTask after the similar scanner, which is kept in similarScanTask. The
            // 10,485,760-byte minimum is 10 × 1024 × 1024, a 10 MiB threshold.
            scanTask = PermissionUtils.createScanner(this, "111222333");
            ((FileScannerImpl) scanTask).setMinFileSize(10485760L);
            ((FileScannerImpl) scanTask).setBigFileListener(new BigFileScanListener(this));
            ((FileScannerImpl) scanTask).startBigFileScan();
        }
    }

    /**
     * resultCode is ignored. On return, pictures, music, videos and apps are rescanned, which
     * refills their totals and redraws card and chart; similar images and big files are only
     * redrawn from static results. Other request codes do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3154:
                BatteryUtils.scanImageFiles(this, new ImageScanCallback(this));
                break;
            case 3155:
                scanMusicFiles();
                break;
            case 3156:
                BatteryUtils.scanVideoFiles(this, new VideoScanCallback(this));
                break;
            case 3157:
                scanInstalledApps();
                break;
            case 3158:
                updateSimilarSection();
                break;
            case 3159:
                updateBigFileSection();
                break;
        }
    }

    /**
     * Releases the scanners held in scanTask and similarScanTask and the app-scan subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            ((FileScannerImpl) scanTask).release();
        }
        // Skipped when both fields hold the same scanner, as when the similar scan started and the
        // big-file scan did not, so that scanner is released only once.
        if (similarScanTask != null && similarScanTask != scanTask) {
            ((FileScannerImpl) similarScanTask).release();
        }
        BatteryUtils.dispose(scanDisposable);
    }

    public final void scanPictureFiles() {
        BatteryUtils.scanImageFiles(this, new ImageScanCallback(this));
    }

    /**
     * Replaces musicSize and musicCount with sums over every file of every folder in the audio
     * result, then redraws the music card before the chart so musicScanned is already set when the
     * chart checks it. Loader 2 is the id used for audio; the image and video callbacks destroy 0
     * and 1.
     */
    public void scanMusicFiles() {
        BatteryUtils.scanAudioFiles(this, new FileScanCallback<AudioFile>() {
            @Override
            public void onScanFinished(List<FileFolder<AudioFile>> result) {
                getSupportLoaderManager().destroyLoader(2);
                musicSize = 0;
                musicCount = 0;
                for (int i = 0; i < result.size(); i++) {
                    List<AudioFile> files = result.get(i).files;
                    for (int j = 0; j < files.size(); j++) {
                        AudioFile f = files.get(j);
                        musicSize += f.size;
                        musicCount++;
                    }
                }
                updateMusicSection();
                updateSpaceChart();
            }
        });
    }

    public final void scanVideoFiles() {
        BatteryUtils.scanVideoFiles(this, new VideoScanCallback(this));
    }

    /**
     * Sums the APK sizes of installed non-system apps on an io thread and hands one true to the
     * main thread, where the app card and chart are redrawn. The totals are zeroed at the start,
     * so a rerun from request 3157 replaces the earlier figures.
     */
    public final void scanInstalledApps() {
        scanDisposable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) {
                appSize = 0;
                appCount = 0;
                try {
                    // The locks on the instance and on the class keep overlapping runs from adding
                    // to the totals at the same time.
                    synchronized (SpaceAnlysisActivity.this) {
                        Context ctx = MyApplication.instance.getApplicationContext();
                        List<PackageInfo> list = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
                        for (int i = 0; i < list.size(); i++) {
                            synchronized (SpaceAnlysisActivity.class) {
                                PackageInfo packageInfo = list.get(i);
                                // Each package without FLAG_SYSTEM adds the length of its
                                // publicSourceDir file, which File.length gives as 0 if the file
                                // is missing. Two user apps of 20 MB and 35 MB give appSize 55 MB
                                // and appCount 2.
                                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                    File file = new File(packageInfo.applicationInfo.publicSourceDir);
                                    appSize += file.length();
                                    appCount++;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    CrashLogger.log(ex);
                }
                // Emitted after the try block, so the card is still redrawn with the figures
                // counted so far when listing or sizing throws.
                e.onNext(true);
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        updateAppSection();
                        updateSpaceChart();
                    }
                });
    }

    /**
     * Counts installed packages named in BatteryUtils.getSocialPackages and shows an icon for each
     * of the first four matches, in order from deepIcon1 to deepIcon4; later matches only raise
     * the count. With no match the frame is hidden; otherwise a tap opens SocialActivity without a
     * request code, so returning does not refresh this card. Any exception is logged and leaves
     * the card partly filled.
     */
    public void updateSocialSection() {
        ArrayList<ImageView> deepViews = new ArrayList<>();
        deepViews.add(deepIcon1);
        deepViews.add(deepIcon2);
        deepViews.add(deepIcon3);
        deepViews.add(deepIcon4);
        try {
            List<PackageInfo> appList = getPackageManager().getInstalledPackages(0);
            ArrayList<String> pkgList = BatteryUtils.getSocialPackages();
            int count = 0;
            for (int i = 0; i < appList.size(); i++) {
                PackageInfo pi = appList.get(i);
                if (pkgList.contains(pi.packageName)) {
                    count++;
                    if (deepViews.size() != 0) {
                        ImageView imageView = deepViews.remove(0);
                        // The icon is the resource that BatteryUtils.getSocialIconRes maps from
                        // the package name, not the app's own icon.
                        Drawable icon = getResources().getDrawable(BatteryUtils.getSocialIconRes(pi.packageName));
                        imageView.setImageDrawable(icon);
                    }
                }
            }
            if (count == 0) {
                socialFrame.setVisibility(View.GONE);
            } else {
                socialFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BatteryUtils.isFastClick(v.getId())) {
                            return;
                        }
                        Intent intent = new Intent(SpaceAnlysisActivity.this, SocialActivity.class);
                        startActivity(intent);
                    }
                });
            }
            socialCountText.setText(count + " " + getString(R.string.space_small_app));
        } catch (Exception ex) {
            CrashLogger.log(ex);
        }
    }
}
