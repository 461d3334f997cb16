package com.lorlebex.antivirus.findmydevice;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the e-mail addresses of the contacts to the invitation suggestions.
 */
class LoadEmailsTask extends AsyncTask<String, Void, List<String>> {
    final DeviceMainActivity activity;

    LoadEmailsTask(DeviceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        List<String> emails = new ArrayList<String>();
        try {
            Cursor c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    emails.add(c.getString(0));
                }
                c.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return emails;
    }

    @Override
    protected void onPostExecute(List<String> emails) {
        synchronized (activity.emailList) {
            for (String email : emails) {
                if (email != null && !activity.emailList.contains(email)) {
                    activity.emailList.add(email);
                }
            }
        }
    }
}
