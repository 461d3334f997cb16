/*
 * Fills in each appList entry that has no icon yet, one after another on this background thread.
 * Each app's icon is turned into a bitmap at half size. After the whole pass it sends message 0 to
 * the screen's adapterHandler just once, not once per icon.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

class IconLoaderThread extends Thread 
{
	final AppBackupListFragment screen;
	IconLoaderThread(AppBackupListFragment screen) 
	{
		this.screen = screen;
	}

	public void run() 
	{	
		for(int i=0; i<screen.appList.size(); i++)
		{
			if( screen.appList.get(i).getIcon() == null )
			{
				PackageManager pm = screen.activity.getPackageManager();
				Drawable icon = null;
				try {
					icon = pm.getApplicationIcon(screen.appList.get(i).getPackageName());
					Bitmap originalImage = null;  
					// Non-bitmap drawables are drawn onto a new ARGB_8888 bitmap of their
					// intrinsic size, so both kinds are scaled the same way.
					if(icon instanceof BitmapDrawable)
					{
						originalImage = ((BitmapDrawable)icon).getBitmap();
						Log.d("instanceof_bitmapDrable", "true");
					}
					else {
						Log.d("instanceof_bitmapDrable", "false");
				        originalImage = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);  
				        Canvas canvas = new Canvas(originalImage);  
				        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());  
				        icon.draw(canvas);  
				    }  
					
				    // Integer halving: 72×72 becomes 36×36, and a 75-pixel side becomes 37.
				    Bitmap resizedbitmap = Bitmap.createScaledBitmap(originalImage, originalImage.getWidth()*1/2, originalImage.getHeight()*1/2, false);  
				    BitmapDrawable drawable_icon = new BitmapDrawable(screen.activity.getResources(), resizedbitmap);
					screen.appList.get(i).setIcon(drawable_icon);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}   
		}
		screen.adapterHandler.sendEmptyMessage(0);
	}
}
