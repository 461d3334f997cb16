/*
 * Audio file picker. onCreate builds the list under a drag-resizable header with MusicAdapter, a
 * custom item animator and item spacing, and routes item events to a MusicItemListener. It then
 * calls super.onCreate and initViews, which loads audio files through BatteryUtils with a
 * MusicLoadCallback. A result with request code 769 and RESULT_OK runs the same load again.
 * updateStorageText redraws the size and counter text from totalSize and selectedCount, which this
 * class reads but does not itself change.
 */
package com.lorlebex.antivirus.storage.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.similar.view.DynamicHeadRecyclerView;
import com.lorlebex.antivirus.storage.filter.entity.AudioFile;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.CustomItemAnimator;
import unnamed.ImageLoader;
import unnamed.MusicAdapter;
import unnamed.MusicItemListener;
import unnamed.MusicLoadCallback;
import unnamed.MusicNextTouchListener;
import unnamed.SpaceItemDecoration;

public class MusicActivity extends BaseActivity {
    public ArrayList<AudioFile> audioFiles = new ArrayList<>();
    public ArrayList<Integer> selectedIds = new ArrayList<>();

    public TextView storageText;
    public TextView numText, nextButton;

    public int selectedCount, selectedNum;
    public long totalSize;

    public DynamicHeadRecyclerView recyclerView;

    public FrameLayout headLayout;

    public MusicAdapter adapter;
    public Animation animation;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results are ignored.
        if (requestCode == 769 && resultCode == RESULT_OK) {
            BatteryUtils.loadAudioFiles(MusicActivity.this,new MusicLoadCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All views, the adapter and the item listener exist before super.onCreate and initViews,
        // so the load callback finds them ready.
        setContentView(R.layout.activity_music);
        setStatusBarColor(getResources().getColor(R.color.tab));
        storageText = (TextView) findViewById(R.id.tv_storage);

        numText = (TextView) findViewById(R.id.tv_num);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnTouchListener(new MusicNextTouchListener(this));

        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.rv_audio_pick);

        MyLinearLayoutManager llm = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adapter = new MusicAdapter(MusicActivity.this);
        recyclerView.setAdapter(adapter);
        CustomItemAnimator animator = new CustomItemAnimator();
        recyclerView.setItemAnimator(animator);

        SpaceItemDecoration decoration = new SpaceItemDecoration();
        recyclerView.addItemDecoration(decoration);

        headLayout = (FrameLayout) findViewById(R.id.fl_head);
        recyclerView.setDynamicView(headLayout);

        adapter.setItemListener(new MusicItemListener(this));

        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        ImageLoader.with(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Slides Next up from 200 dp below its place to 0 over 600 ms on every resume.
        ObjectAnimator animation = ObjectAnimator.ofFloat(nextButton, "translationY", BatteryUtils.dpToPx(200.0F), 0.0F);
        animation.setDuration(600);
        animation.start();
    }

    @Override
    public void initViews() {
        // Same load call used after a 769 result.
        BatteryUtils.loadAudioFiles(MusicActivity.this, new MusicLoadCallback(this));
    }


    /**
     * Formats totalSize in short file-size form and rewrites the counter with the same label as
     * the gallery screens.
     */
    public final void updateStorageText() {
        SpannableString packageSize = BatteryUtils.highlightSize(Formatter.formatShortFileSize(MyApplication.instance, totalSize), 30, R.color.text_grey);
        storageText.setText(packageSize);
        numText.setText(selectedCount + " " + getResources().getString(R.string.space_similar_files_to));
    }



}
