package com.lorlebex.antivirus.ui.screen.level2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.squareup.picasso.Picasso;

/**
 * Worker thread that loads and scales one entry's thumbnail into screen.thumbnails. The UI is
 * touched only through thumbnailHandler.
 */
class ThumbnailLoader extends Thread {
	final int index;
	final DeviceScreenFragment screen;
	Bitmap bitmap = null;
	ThumbnailLoader( DeviceScreenFragment screen, int index )
	{
		super();
		this.screen = screen;
		this.index = index;
	}
    @Override
    public void run()
    {
        try{
			// check if thumbnail is still absent, in case there were multiple
			// requests while this is waiting to run.
			if( screen.thumbnails.get( index ) == null )
			{
				// Blocking fetch, which is allowed here only because this runs off the main
				// thread.
				Bitmap tempBitmap = Picasso.with(screen.activity).load( "http://portal.example" + screen.deviceList.get(index).getImagePath())
						                          .get();
				int srcWidth = tempBitmap.getWidth();
				int srcHeight = tempBitmap.getHeight();	                    
	
				WindowManager wm = screen.activity.getWindowManager();
				Display display = wm.getDefaultDisplay();
				Point displaySize = new Point();
				display.getSize( displaySize );
				// Thumbnail height is one sixth of the display width. For example, width 1080
				// gives height 180; a 400x300 source then scales by 0.6 to 240x180.
				int dstHeight = displaySize.x / 6;
				double scalingFactor = (double)dstHeight / (double) srcHeight;
				int dstWidth = Double.valueOf((double)srcWidth * scalingFactor).intValue();
	
				bitmap = Bitmap.createScaledBitmap( tempBitmap, dstWidth, dstHeight, false );
				screen.thumbnails.put( index, bitmap );
			}
		}
		catch( Exception e) {
			// Failures are logged only. The handler message below still goes out either way.
			e.printStackTrace();
		} catch(Error err) {
			if(err != null) Log.e("AV", err.getMessage());
		}
		
		// Always sent, even on failure or a cache hit, so the view is refreshed after every load
		// attempt.
		screen.thumbnailHandler.sendEmptyMessage( 0 );
    }	
}
