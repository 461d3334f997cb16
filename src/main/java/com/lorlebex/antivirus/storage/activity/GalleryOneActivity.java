/*
 * Full-screen image browser. onCreate reads the start index and the caller's selected images from
 * the intent, then calls super.onCreate, and initViews starts loading image files through
 * BatteryUtils with a GalleryOneLoadCallback bound to this activity. ImagePagerAdapter turns each
 * entry of images into a zoomable PhotoView loaded by file path with transitions off. Pressing
 * back returns selectedImages to the caller with RESULT_OK under the key ResultBrowserImage.
 */
package com.lorlebex.antivirus.storage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.storage.filter.entity.ImageFile;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.ImageLoader;
import unnamed.GalleryOneLoadCallback;
import unnamed.RequestBuilder;
import unnamed.RequestOptions;

public class GalleryOneActivity extends BaseActivity {

    public ImageView imageView;
    public int initialIndex = 0; // 显示的默认下标
    public int currentIndex = 0; // 当前显示的下标
    public ArrayList<ImageFile> images = new ArrayList<>();
    public ViewPager viewPager;

    /**
     * Null when the starting intent carries no ImageBrowserSelectedList extra.
     */
    public ArrayList<ImageFile> selectedImages;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("ResultBrowserImage", selectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Layout and intent values are set before super.onCreate, so anything the base class runs
        // during that call already sees them.
        setContentView(R.layout.activity_filemaneger_image_browser);
        // Falls back to 0 when the extra is absent.
        initialIndex = getIntent().getIntExtra("ImageBrowserInitIndex", 0);
        currentIndex = initialIndex;
        selectedImages = getIntent().getParcelableArrayListExtra("ImageBrowserSelectedList");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {


        BatteryUtils.loadImageFiles(this,new GalleryOneLoadCallback(this));
    }


    /**
     * getCount reads images directly, so notifyDataSetChanged must follow any change to that list.
     */
    private class ImagePagerAdapter extends PagerAdapter {



        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the PhotoView itself, so an identity check matches a page to its
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(GalleryOneActivity.this);
            imageView.setEnabled(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Loads the file at this position's path into the new page.
            RequestBuilder<Drawable> builder = ImageLoader.withApp(MyApplication.instance).load(images.get(position).path);
            RequestOptions options = new RequestOptions();
            options.dontTransition();
            builder.apply(options).into(imageView);

            // The view added here is the same object destroyItem later removes.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
