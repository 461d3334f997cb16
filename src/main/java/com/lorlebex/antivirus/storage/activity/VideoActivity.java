/*
 * Lists the device's videos in a recycler with a header that shows their total size and a count.
 * Loading is handed to VideoLoadTask, started from init through BatteryUtils.execute. totalSize
 * and similarCount feed updateHeader, which redraws the header text. The next button slides up
 * into place on every resume, and the image memory cache is cleared when the screen is destroyed.
 */
package com.lorlebex.antivirus.storage.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.bigfile.view.DynamicHeadRecyclerView;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatteryUtils;
import unnamed.ListItemAnimator;
import unnamed.BaseActivity;
import unnamed.ImageCache;
import unnamed.VideoAdapter;
import unnamed.NextTouchListener;
import unnamed.VideoItemListener;
import unnamed.VideoLoadTask;

public class VideoActivity extends BaseActivity {

    /**
     * Bytes and count read only by updateHeader; after either changes, updateHeader must run again
     * for the header to match.
     */
    public long totalSize;
    public int similarCount;

    public TextView storageText;
    public TextView numText;
    public TextView nextButton;
    public DynamicHeadRecyclerView videoList;
    public Animation slideAnimation;
    public VideoAdapter videoAdapter;
    public ArrayList<VideoFile> videoFiles = new ArrayList<>();
    public List<VideoFile> selectedFiles = new ArrayList<>();
    public int sortMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
        setStatusBarColor(getResources().getColor(R.color.tab));
        storageText = (TextView) findViewById(R.id.tv_storage);
        numText = (TextView) findViewById(R.id.tv_num);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnTouchListener(new NextTouchListener(this));

        videoList = (DynamicHeadRecyclerView) findViewById(R.id.rv_video_pick);
        // 1 is the vertical orientation and false keeps items in normal, not reversed, order.
        videoList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        videoAdapter = new VideoAdapter(this);
        videoList.setAdapter(videoAdapter);
        ListItemAnimator animator = new ListItemAnimator();
        videoList.setItemAnimator(animator);
        FrameLayout view = (FrameLayout) findViewById(R.id.fl_head);
        videoList.setDynamicView(view);

        videoAdapter.setOnItemListener(new VideoItemListener(this));
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void init() {
        BatteryUtils.execute(this, new VideoLoadTask(this));
    }

    /**
     * Starts the button 200dp (converted to pixels) below its laid-out position and moves it back
     * to a translation of 0 over 600 ms. Because onResume calls it, the slide replays each time
     * the screen returns to the front.
     */
    public void slideInNextButton() {
        float viewHeight = BatteryUtils.dpToPx(200f);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(nextButton, "TranslationY", viewHeight, 0);
        slideAnimator.setDuration(600);
        slideAnimator.start();
    }

    /**
     * Formats totalSize in short form (for example, about 1.5 MB for 1,536,000 bytes), styles it
     * through BatteryUtils.styleSize with 30 and the grey text color, and pairs the count with the
     * similar-files label.
     */
    public final void updateHeader() {
        String size = Formatter.formatShortFileSize(MyApplication.appContext, totalSize);
        SpannableString spannableSize = BatteryUtils.styleSize(size, 30, R.color.text_grey);
        storageText.setText(spannableSize);
        numText.setText(similarCount + " " + getResources().getString(R.string.space_similar_files_to));
    }

    @Override
    public void onResume() {
        super.onResume();
        slideInNextButton();
    }

    @Override
    public void onDestroy() {
        // Frees the in-memory images loaded for this screen before the activity is torn down.
        ImageCache.get(this).clearMemory();
        super.onDestroy();
    }
}
