/*
 * Grid screen of similar images, where entries in one flat list share a groupId. The grid has
 * three columns, with span sizes from SpanSizeProvider, under a drag-resizable header. onCreate
 * calls initViews, which wires ImageGroupAdapter with an ItemSelectCallback and starts loading
 * through BatteryUtils with a RecyclerLoadCallback. updateSelectedCount keeps the counter text and
 * Next button in step with selections. deleteSelectedFiles removes the selected files from disk
 * and prunes the list, then resets the counter and storage text. Image requests pause while
 * scrolling, and the memory cache is cleared on destroy.
 */
package com.lorlebex.antivirus.storage.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.similar.view.DynamicHeadRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.litepal.LitePalApplication;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.GridSpacingDecoration;
import unnamed.ImageGroupAdapter;
import unnamed.ImageLoader;
import unnamed.ItemSelectCallback;
import unnamed.RecyclerLoadCallback;
import unnamed.RecyclerNextTouchListener;
import unnamed.SimilarItem;
import unnamed.SpanSizeProvider;

public class GalleryRecyclerviewActivity extends BaseActivity {
    /**
     * Byte total shown in the storage text; each deleted file's size is subtracted in
     * deleteSelectedFiles.
     */
    public long totalSize;

    public int count;

    public TextView storageText;
    public TextView numText, nextButton;

    /**
     * Flat list holding the entries of every group, tied together by groupId.
     */
    public ArrayList<SimilarItem> items = new ArrayList<>();
    /**
     * Scratch map from groupId to its number of unselected entries. It is filled and cleared
     * within deleteSelectedFiles, so it is empty between calls.
     */
    public HashMap<Integer, Integer> countMap = new HashMap<>();

    public int selectedCount, totalCount;

    public DynamicHeadRecyclerView recyclerView;
    public ImageGroupAdapter adapter;

    public Animation animation;

    /**
     * Same rule as the counter in the other gallery screen: Next toggles only on a step between 0
     * and 1.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews is called explicitly once base setup has run.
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
        animateNextButton();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_gallery);
        System.gc();
        setStatusBarColor(getResources().getColor(R.color.tab));
        storageText = (TextView) findViewById(R.id.tv_storage);
        numText = (TextView) findViewById(R.id.tv_num);
        numText.setText(selectedCount + " " + getResources().getString(R.string.space_similar_files_to));

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnTouchListener(new RecyclerNextTouchListener(this));
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.rv_image_pick);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        // How many of the three columns each position spans comes from SpanSizeProvider.
        glm.setSpanSizeLookup(new SpanSizeProvider(this));
        recyclerView.setLayoutManager(glm);

        GridSpacingDecoration decoration = new GridSpacingDecoration();
        recyclerView.addItemDecoration(decoration);

        adapter = new ImageGroupAdapter(this, items, new ItemSelectCallback(this));
        recyclerView.setAdapter(adapter);

        FrameLayout layout = (FrameLayout) findViewById(R.id.fl_head);
        recyclerView.setDynamicView(layout);
        recyclerView.addOnScrollListener(new ScrollListener());
        BatteryUtils.loadImageFiles(GalleryRecyclerviewActivity.this, new RecyclerLoadCallback(this));
    }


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

        ObjectAnimator animation = ObjectAnimator.ofFloat(nextButton, "TranslationY", BatteryUtils.dpToPx(200.0F), 0.0F);
        animation.setDuration(600);
        animation.start();
    }


    /**
     * 删除已勾选的item
     */
    public final void deleteSelectedFiles() {
        // Runs under the activity's monitor, so two calls cannot interleave; it also updates
        // views, so it must run on the main thread.
        synchronized (GalleryRecyclerviewActivity.this) {
            Iterator<SimilarItem> iteratorItem = items.iterator();
            while (iteratorItem.hasNext()) {
                SimilarItem item = iteratorItem.next();
                if (item.selected) {
                    totalSize -= item.file.size;
                    BatteryUtils.deleteFile(item.file.path);
                    // Removing through the iterator avoids a ConcurrentModificationException that
                    // items.remove would cause mid-loop.
                    iteratorItem.remove();
                } else {
                    // Unselected entries are tallied per group. Example: a group of 4 with 2
                    // selected ends up with count 2.
                    Integer id = item.groupId;
                    if (countMap.containsKey(id)) {
                        countMap.put(id, countMap.get(id) + 1);
                    } else {
                        countMap.put(id, 1);
                    }
                }
            }
            // 剩余条目数为2的分组整体移除
            for (Integer key : countMap.keySet()) {
                // Only an exact count of 2 removes the group, dropping its surviving entries from
                // the list without deleting their files; groups with 1 or 3 or more survivors
                // stay.
                if (countMap.get(key) == 2) {
                    Iterator<SimilarItem> iteratorItem2 = items.iterator();
                    while (iteratorItem2.hasNext()) {
                        // The int groupId is compared with the unboxed key.
                        if (iteratorItem2.next().groupId == key.intValue()) {
                            iteratorItem2.remove();
                        }
                    }
                }
            }
            // Clearing keeps this call's counts from leaking into the next one.
            countMap.clear();
            // The count is reset directly rather than through updateSelectedCount, so Next is
            // disabled explicitly below.
            selectedCount = 0;
            numText.setText(selectedCount + " " + getResources().getString(R.string.space_similar_files_to));
            nextButton.setEnabled(false);

            // The storage text is rebuilt from the reduced totalSize in short size form.
            SpannableString packageSize = BatteryUtils.highlightSize(Formatter.formatShortFileSize(MyApplication.instance, totalSize), 30, R.color.text_grey);
            storageText.setText(packageSize);
        }

    }
}
