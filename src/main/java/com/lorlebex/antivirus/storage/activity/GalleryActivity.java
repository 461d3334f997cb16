/*
 * Screen that lists image files vertically under a drag-resizable header, with a counter and a
 * Next button that follow the selection count. initViews builds the views, attaches ImageAdapter
 * to selectedFiles, hands the header FrameLayout to the list and starts loading images through
 * BatteryUtils with a GalleryLoadCallback bound to this activity. While the list moves, image
 * requests are paused, and the memory cache is cleared on destroy. Each resume slides the Next
 * button into place.
 */
package com.lorlebex.antivirus.storage.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.similar.view.DynamicHeadRecyclerView;
import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.GalleryLoadCallback;
import unnamed.GalleryNextTouchListener;
import unnamed.ImageAdapter;
import unnamed.ImageLoader;
import unnamed.ItemWrapper;
import unnamed.SpaceItemDecoration;

public class GalleryActivity extends BaseActivity {
    public long totalSize;

    public TextView storageText;
    public TextView numText, nextButton;

    /**
     * The same list instance is given to ImageAdapter.
     */
    public List<ItemWrapper<ImageFile>> selectedFiles = new ArrayList<>();

    /**
     * Changed here only through updateSelectedCount.
     */
    public int selectedCount;

    public DynamicHeadRecyclerView recyclerView;
    public ImageAdapter adapter;

    public Animation animation;

    public int count;

    /**
     * Adds updateCount, which may be negative, and refreshes the counter text. Next changes state
     * only on a step between 0 and 1: going from 1 to 0 disables it, going from 0 to 1 enables it,
     * and going from 2 to 3 leaves it as is.
     */
    public void updateSelectedCount(int updateCount) {
        int lastCount = selectedCount;
        selectedCount += updateCount;

        //刷新文字描述
        numText.setText(selectedCount + " " +  getResources().getString(R.string.space_similar_files_to));

        if (lastCount == 1 && selectedCount == 0) {
            nextButton.setEnabled(false);
        }
        if (lastCount == 0 && selectedCount == 1) {
            nextButton.setEnabled(true);


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops ImageLoader's in-memory images before the activity goes away.
        ImageLoader.with(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button slides in again each time the screen returns.
        animateNextButton();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_gallery);
        System.gc();
        setStatusBarColor(getResources().getColor(R.color.tab));
        storageText = findViewById(R.id.tv_storage);
        numText = findViewById(R.id.tv_num);
        numText.setText(selectedCount + " " + getResources().getString(R.string.space_similar_files_to));

        nextButton = (TextView) findViewById(R.id.tv_next);
        // Touch handling for Next is delegated to a listener holding this activity.
        nextButton.setOnTouchListener(new GalleryNextTouchListener(this));
        recyclerView = findViewById(R.id.rv_image_pick);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        SpaceItemDecoration decoration = new SpaceItemDecoration();
        recyclerView.addItemDecoration(decoration);

        adapter = new ImageAdapter(this, selectedFiles);
        recyclerView.setAdapter(adapter);

        FrameLayout layout = findViewById(R.id.fl_head);
        // This header is the view the list grows and shrinks on drags.
        recyclerView.setDynamicView(layout);
        recyclerView.addOnScrollListener(new ScrollListener());
        // Loading starts only after the list, adapter and header are in place.
        BatteryUtils.loadImageFiles(GalleryActivity.this, new GalleryLoadCallback(this));
    }


    /**
     * Pauses app-wide image requests while the list is being dragged or is settling after a fling,
     * and resumes them once it goes idle. Failures are printed and not rethrown.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        ImageLoader.withApp(LitePalApplication.getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        ImageLoader.withApp(LitePalApplication.getContext()).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        ImageLoader.withApp(LitePalApplication.getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    public void animateNextButton() {

        // Starts 200 dp, converted to pixels, below its resting place and animates to 0 over 600
        // ms.
        ObjectAnimator animation = ObjectAnimator.ofFloat(nextButton, "TranslationY", BatteryUtils.dpToPx(200.0F), 0.0F);
        animation.setDuration(600);
        animation.start();
    }
}
