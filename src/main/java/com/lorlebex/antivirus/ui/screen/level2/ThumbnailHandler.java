/*
 * Handler that, on any message, shows the cached thumbnail for screen.currentIndex in deviceImage.
 * It ignores the message content and does nothing while that index has no bitmap.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {
	final DeviceScreenFragment screen;
	ThumbnailHandler( DeviceScreenFragment screen )
	{
		super();
		this.screen = screen;
	}
    @Override
    public void handleMessage(Message msg)
    {
    	if( screen.thumbnails.get( screen.currentIndex ) != null )
    	{
    	    screen.deviceImage.setImageBitmap( screen.thumbnails.get( screen.currentIndex ) );
    	}
    }
}
