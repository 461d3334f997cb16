/*
 * Loads one app's icon off the UI thread, halves its size and stores it on the app entry at the
 * given position. It then asks the manager's adapter to redraw so the row picks up the icon.
 * AppListAdapter3 starts one of these tasks whenever it binds a row whose icon is still null.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

public class AppIconLoadTask extends AsyncTask<Void, Void, String> {

	private int position;
	final FragmentAppManager manager;

	public AppIconLoadTask(FragmentAppManager manager, int position) {
		this.manager = manager;
		this.position = position;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadAppIcon(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onIconLoaded(result);
	}

	protected String loadAppIcon(Void... params) {
		try {
			// The list may have shrunk since the task was queued, so an out-of-range position is
			// skipped. Any exception is printed and leaves the icon null.
			if (manager.appList.size() > position) {
				// Icons that are not a BitmapDrawable are drawn onto a new bitmap first.
				Bitmap icon = toBitmap(manager.activity.getPackageManager().getApplicationIcon(
						manager.appList.get(position).getPackageName()));
				// Integer halving, so a 96x96 icon becomes 48x48.
				Bitmap bitmap = Bitmap.createScaledBitmap(icon, icon.getWidth() * (1) / 2, icon.getHeight() * (1) / 2,
						false);
				BitmapDrawable halvedIcon = new BitmapDrawable(manager.activity.getResources(), bitmap);
				manager.appList.get(position).setIcon(halvedIcon);
			}
		} catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
		}
		return null;
	}

	static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is clamped to at least 1
		// pixel, which createBitmap needs.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The result passed in is always null from loadAppIcon, so only the redraw matters here.
	 */
	protected void onIconLoaded(String result) {
		super.onPostExecute(result);
		manager.adapter.notifyDataSetChanged();
	}
}
