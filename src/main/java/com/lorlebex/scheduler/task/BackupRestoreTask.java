/*
 * Runs as a scheduled Task. It downloads a file from the source in argument to the restore path of
 * the contact, call log or SMS adaptor that the category selects. The task succeeds when the
 * download returns a positive value.
 */
package com.lorlebex.scheduler.task;

import android.content.Context;

import com.lorlebex.antivirus.backup.BackupRestoreConstant.ActionCategory;
import com.lorlebex.antivirus.backup.CallLogAdaptor;
import com.lorlebex.antivirus.backup.ContactAdaptor;
import com.lorlebex.antivirus.backup.SMSAdaptor;
import com.lorlebex.antivirus.utils.AntivirusUtils;

public class BackupRestoreTask implements Task
{
	@Override
	public boolean run(Context context, ActionCategory category, String argument, long timeInterval)
	{
		String savePath = null;

		// Download file
		switch (category){
			case Contact:
				new ContactAdaptor();
				savePath = ContactAdaptor.restorePath;
				break;
			case Call_log:
				new CallLogAdaptor();
				savePath = CallLogAdaptor.restorePath;
				break;
			case SMS:
				new SMSAdaptor();
				savePath = SMSAdaptor.restorePath;
				break;
		}

		// argument is passed as the download source; the constructors above build the restore paths.
		return AntivirusUtils.downloadFile(argument, savePath) > 0;
	}

}
