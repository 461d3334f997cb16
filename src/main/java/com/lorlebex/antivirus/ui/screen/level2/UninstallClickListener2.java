/*
 * Starts the system uninstall flow for the first selected package and records the click. When
 * nothing is selected, it shows the uninstall_failed toast instead.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.FragmentScreen;

class UninstallClickListener2 implements View.OnClickListener {
	final AppBackupListFragment screen;
	UninstallClickListener2(AppBackupListFragment screen) 
	{
		this.screen = screen;
	}
	
	public void onClick(View view) 
	{
		if(screen.selectedPackages.size() > 0)
		{
			((ActivityMain)screen.activity).trackButtonClick("/"+FragmentScreen.AppBackupManagerScreen.gaScreenName+"/Uninstall");
			
			
			// Only index 0 is uninstalled per click. EXTRA_RETURN_RESULT asks for the outcome to
			// come back to the screen under uninstallRequestCode.
			Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
			intent.setData(Uri.parse("package:" + screen.selectedPackages.get(0)));
	        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
	        screen.startActivityForResult(intent, screen.uninstallRequestCode);
		}
		else
		{
			Toast.makeText(screen.activity, screen.activity.getResources().getString(R.string.uninstall_failed), Toast.LENGTH_SHORT).show(); 
		}
	}
}
