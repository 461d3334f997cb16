/*
 * Loads one row's app icon off the main thread, halves its size and stores it on the entry at the
 * given position. It then has the adapter redraw on the main thread, so getView finds the cached
 * icon. It keeps the position, not the entry, and reads the fragment's current list when it runs.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

public class IconLoadTask2 extends AsyncTask<Void, Void, String> {
    private int position;
    final AppManagerFragment fragment;
    public IconLoadTask2(AppManagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    protected String loadIcon(Void... params) {
        try {
            // The list may have been replaced by a shorter one since the task started; an
            // out-of-range position skips loading.
            if (fragment.apps.size() <= position) {
                return null;
            }
            Drawable drawable = fragment.activity.getPackageManager().getApplicationIcon(fragment.apps.get(position).getPackageName());
            // A non-bitmap icon is drawn onto a bitmap of its own size first.
            Bitmap bm = AppIconLoadTask.toBitmap(drawable);

            // scale the icon down to half its size
            int numerator = 1;
            int denominator = 2;
            // Integer division: a 96 by 96 icon becomes 48 by 48, and an odd side such as 97
            // rounds down to 48.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm,
                    bm.getWidth() * numerator / denominator,
                    bm.getHeight() * numerator / denominator, false);
            drawable = new BitmapDrawable(fragment.activity.getResources(), scaledBitmap);
            fragment.apps.get(position).setIcon(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadIcon(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onIconLoaded(result);
    }

    protected void onIconLoaded(String result) {
        super.onPostExecute(result);
        // This runs even when loading failed, since the result is always null.
        fragment.appAdapter.notifyDataSetChanged();
    }
}
