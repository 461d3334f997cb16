/*
 * Loads one app's icon off the main thread, halves its size and stores it on the appList entry at
 * a position fixed at construction. It then notifies the screen's adapter from onPostExecute on
 * the UI thread. The String result is always null and only serves to trigger that step.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

public class IconLoadTask extends AsyncTask<Void, Void, String> 
{
	final AppBackupListFragment screen;
	private int position;
	@Override
	protected String doInBackground(Void... params) 
	{
		return loadIcon(params);
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		refreshAdapter(result);
	}
	
	public IconLoadTask(AppBackupListFragment screen, int position) {
		this.screen = screen;
		this.position = position;
	}
	
	protected String loadIcon(Void... params) 
	{
		try
		{
			// Nothing is loaded when position is past the end of appList.
			if( screen.appList.size() > position )
			{
				Drawable icon = null;
				PackageManager pm = screen.activity.getPackageManager();
				icon = pm.getApplicationIcon(screen.appList.get(position).getPackageName());
			    Bitmap originalImage = ((BitmapDrawable)icon).getBitmap();  
			    Bitmap resizedbitmap = Bitmap.createScaledBitmap(originalImage, originalImage.getWidth()*1/2, originalImage.getHeight()*1/2, false);  
			    BitmapDrawable drawable_icon = new BitmapDrawable(screen.activity.getResources(), resizedbitmap);
				screen.appList.get(position).setIcon(drawable_icon);
			}
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void refreshAdapter(String result) 
	{
		super.onPostExecute(result);
		screen.adapter.notifyDataSetChanged();
	}
}
