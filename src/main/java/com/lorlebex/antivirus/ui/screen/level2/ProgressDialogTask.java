/*
 * Shows a loading dialog as soon as the task is constructed, before it is executed. It waits 500
 * ms on a background thread, then dismisses the dialog, redraws the screen's list and scrolls it
 * to the first row.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorlebex.antivirus.R;

class ProgressDialogTask extends AsyncTask<Void, Void, String> 
{
	final AppBackupListFragment screen;
	final ProgressDialog progressDialog;
	ProgressDialogTask(AppBackupListFragment screen) 
	{
		this.screen = screen;
		progressDialog = ProgressDialog.show(this.screen.activity, "", this.screen.activity.getResources().getString(R.string.loading), true);
	}

	protected String doInBackground(Void... params) 
	{
		return pause(params);
	}

	protected void onPostExecute(String result) 
	{
		finishLoading(result);
	}
	
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
	
	protected String pause(Void... urls) 
	{
		try 
		{
			// If the sleep is interrupted, the trace is printed and the task finishes early; the
			// result is always null.
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return null;
	}

	protected void finishLoading(String result) 
	{
		progressDialog.dismiss();
		screen.adapter.notifyDataSetChanged();
		screen.listView.setSelection(0);
	}
}
