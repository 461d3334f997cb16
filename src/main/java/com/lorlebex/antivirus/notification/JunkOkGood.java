/*
 * Collects other apps' clearable notifications while the cleaner switch in preferences is on. Each
 * one is stored as a NotificationInfoSave record and then removed from the status bar. One summary
 * notification (id 200) shows up to five source app icons and the number of stored records.
 * onCreate reloads stored records and redraws the summary, onNotificationPosted adds records and
 * calls refreshNotification, and onDestroy cancels id 200. packageNames, remoteViews and
 * notification persist across calls, so the summary view is built once and later only its images
 * and text change.
 */
package com.lorlebex.antivirus.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.notification.activity.NotificationListActivity;
import com.lorlebex.antivirus.notification.bean.NotificationInfoSave;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.WhitelistManager;
import unnamed.NotificationBuilder;
import unnamed.CrashLogger;
import unnamed.PrefsManager;
import unnamed.BatteryUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JunkOkGood extends NotificationListenerService {

	/**
	 * Layout of the summary notification, created on the first refreshNotification call and then
	 * changed in place.
	 */
	public RemoteViews remoteViews;

	/**
	 * Stored records, reloaded before each duplicate check so it matches what was saved, including
	 * deletions made from the list screen.
	 */
	public ArrayList<NotificationInfoSave> notificationInfos = new ArrayList<>();

	public NotificationManager notificationManager;

	public Notification notification;

	/**
	 * Distinct source packages shown as icons in the summary; a set, so several notifications from
	 * one app take one icon slot. Entries are only added here, and HashSet iteration order decides
	 * which apps fill the slots.
	 */
	public HashSet<String> packageNames = new HashSet<>();

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager =
			(NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Seeds packageNames from records kept from earlier runs so the summary reappears when the
		// service starts again; with no records nothing is posted.
		notificationInfos = (ArrayList<NotificationInfoSave>) BatteryUtils.loadNotifications();
		if (notificationInfos.size() > 0) {
			for (int i = 0; i < notificationInfos.size(); i++) {
				packageNames.add(notificationInfos.get(i).getPackename());
			}
			refreshNotification();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Removes the summary when the listener is destroyed, since it would otherwise stay
			// with stale icons.
			notificationManager.cancel(200);
		} catch (Exception e) {
			CrashLogger.log(e);
		}
		notificationManager = null;
	}

	/**
	 * The secure setting lists enabled listeners as flattened component names joined by ':', e.g.
	 * "a.b/.Svc:c.d/.Other". The method returns true as soon as any entry's package equals this
	 * app's, whatever the component; an empty or missing setting gives false.
	 */
	public static boolean isNotificationListenerEnabled(Context context) {
		String pkgName = context.getPackageName();
		final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (cn.getPackageName().equals(pkgName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Called when a new notification was posted by one of the notification
	 * listener's apps.
	 *
	 * @param sbn A data structure encapsulating the original {@link Notification}
	 *            object as well as its identifying information (tag and id) and source
	 *            (package name).
	 */
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		try {
			boolean needClean = PrefsManager.getInstance().preferences.getBoolean("notification_cleaner_switch_key", false);
			//需要清理的时候才清理，否则一直显示通知栏
			if (!needClean) {
				return;
			}
			// Reloaded so records deleted from the list screen are not treated as duplicates.
			notificationInfos = (ArrayList<NotificationInfoSave>) BatteryUtils.loadNotifications();
			Set<String> whitelist = WhitelistManager.getInstance(getApplicationContext()).getWhitelist();
			if (whitelist == null) {
				whitelist = new HashSet<>();
			}
			// Whitelisted packages are neither stored nor cancelled.
			if (whitelist.contains(sbn.getPackageName())) {
				return;
			}
			// Non-clearable notifications are left in place and not stored.
			if (!sbn.isClearable()) {
				return;
			}

			// A posted notification counts as a duplicate when a stored record has the same id and
			// package. Duplicates and this app's own notifications are not stored again, but they
			// still go through refreshNotification and the cancel step below.
			boolean isAdd = true;

			if (notificationInfos.size() > 0) {
				for (NotificationInfoSave notificationInfo : notificationInfos) {
					if (notificationInfo.id == sbn.getId() &&
						notificationInfo.packename.equals(sbn.getPackageName())) {
						isAdd = false;
					}
				}
				if (MyApplication.instance.getPackageName().equals(sbn.getPackageName())) {
					isAdd = false;
				}
				if (isAdd) {
					NotificationInfoSave notificationInfo = new NotificationInfoSave();
					// Title and text come from the notification extras; either is null when
					// absent.
					notificationInfo.title = extrasText(sbn.getNotification().extras, Notification.EXTRA_TITLE);
					notificationInfo.text = extrasText(sbn.getNotification().extras, Notification.EXTRA_TEXT);
					notificationInfo.packename = sbn.getPackageName();
					notificationInfo.postTime = sbn.getPostTime();
					notificationInfo.id = sbn.getId();
					String intentString = "";
					// The content intent is serialized with toUri(0) so the list screen can
					// rebuild it with Intent.parseUri. An empty string means it could not be read,
					// and the list screen then falls back to launching the app.
					Intent intent = getPendingIntentContent(sbn.getNotification().contentIntent);
					if (intent != null) {
						try {
							intentString = intent.toUri(0);
						} catch (Exception e) {
							CrashLogger.log(e);
						}
					}
					notificationInfo.serializeIntent = intentString;
					notificationInfo.id = sbn.getId();
					notificationInfo.save();
					packageNames.add(sbn.getPackageName());
				}
			} else {
				if (MyApplication.instance.getPackageName().equals(sbn.getPackageName())) {
					isAdd = false;
				}
				if (isAdd) {
					NotificationInfoSave notificationInfo = new NotificationInfoSave();
					notificationInfo.title = extrasText(sbn.getNotification().extras, Notification.EXTRA_TITLE);
					notificationInfo.text = extrasText(sbn.getNotification().extras, Notification.EXTRA_TEXT);
					notificationInfo.packename = sbn.getPackageName();
					notificationInfo.postTime = sbn.getPostTime();
					notificationInfo.id = sbn.getId();
					String intentString = "";
					Intent intent = getPendingIntentContent(sbn.getNotification().contentIntent);
					if (intent != null) {
						try {
							intentString = intent.toUri(0);
						} catch (Exception e) {
							CrashLogger.log(e);
						}
					}
					notificationInfo.serializeIntent = intentString;
					notificationInfo.save();
					packageNames.add(sbn.getPackageName());
				}
			}

			// The summary is redrawn before cancelling, so its count already includes the record
			// just saved.
			refreshNotification();

			//直接清理掉，保证通知栏的整洁
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cancelNotification(sbn.getKey());
			} else {
				cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
			}
		} catch (Exception e) {
			CrashLogger.log(e);
		}
	}

	/**
	 * Reads a CharSequence extra as a String; a null bundle or a missing key gives null.
	 */
	private static String extrasText(Bundle extras, String key) {
		CharSequence cs = extras == null ? null : extras.getCharSequence(key);
		return cs == null ? null : cs.toString();
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {

	}

	/**
	 * Clears all five image slots, fills slots one to four with app icons and puts a fixed "more"
	 * image in the fifth. It then posts the result under id 200, or cancels id 200 when
	 * packageNames is empty.
	 */
	public void refreshNotification() {
		if (remoteViews == null) {
			String packageName = MyApplication.instance.getPackageName();
			remoteViews = new RemoteViews(packageName, R.layout.notification_monitor_layout);
		}
		try {
			// 设置点击事件
			remoteViews.setOnClickPendingIntent(R.id.root_view, getCleanPendingIntent(MyApplication.instance));
			// The Notification is built once and holds remoteViews, so later changes to
			// remoteViews take effect on the next notify.
			if (notification == null) {
				Context myContext = MyApplication.instance;
				CrashLogger.ensureInitialized();
				NotificationBuilder notificationBuilder = new NotificationBuilder(myContext, "notification");
				notificationBuilder.priority = 2;
				notificationBuilder.setFlag(2, true);

				notificationBuilder.notification.contentView = remoteViews;
				notificationBuilder.notification.icon = R.drawable.ico_notification;

				notification = notificationBuilder.build();
			}
			// Clearing first keeps icons from a larger earlier set from remaining when fewer
			// packages are present.
			remoteViews.setImageViewBitmap(R.id.app_one, null);
			remoteViews.setImageViewBitmap(R.id.app_two, null);
			remoteViews.setImageViewBitmap(R.id.app_three, null);
			remoteViews.setImageViewBitmap(R.id.app_four, null);
			remoteViews.setImageViewBitmap(R.id.app_five, null);

			int count = 0;
			// Example: 7 packages give number 5, so four icons plus the "more" image. With 2
			// packages, slots one and two get icons and the loop stops when count reaches 2.
			int number = Math.min(5, packageNames.size());
			if (number > 0) { //如果通知栏有数据
				String localCache = "showMonitorNotification: " + number;
				Iterator<String> iterator = packageNames.iterator();
				while (iterator.hasNext()) {
					switch (count) {
						case 0:
							remoteViews.setImageViewBitmap(R.id.app_one, getPackageIcon(iterator.next()));
							break;
						case 1:
							remoteViews.setImageViewBitmap(R.id.app_two, getPackageIcon(iterator.next()));
							break;
						case 2:
							remoteViews.setImageViewBitmap(R.id.app_three, getPackageIcon(iterator.next()));

							break;
						case 3:
							remoteViews.setImageViewBitmap(R.id.app_four, getPackageIcon(iterator.next()));
							break;
						case 4:
							// This slot does not advance the iterator; the loop ends right after
							// because count then equals number (5).
							remoteViews.setImageViewResource(R.id.app_five, R.drawable.notification_more);
					}
					count += 1;

					if (count == number) {
						break;
					}
				}
				// Shows the total number of stored records, not packages, e.g. three notifications
				// from one app show " 3" with one icon.
				remoteViews.setTextViewText(R.id.notification_nums, " " + BatteryUtils.loadNotifications().size());
				if (notificationManager != null) {
					try {
						notificationManager.notify(200, notification);
					} catch (Exception e) {
						CrashLogger.log(e);
					}
				}
			} else {
				if (notificationManager != null) {
					try {
						notificationManager.cancel(200);
					} catch (Exception e) {
						CrashLogger.log(e);
					}
				} else {
					// If onDestroy already dropped the manager, it is fetched again so the summary
					// can still be cancelled.
					try {
						if (MyApplication.instance != null) {
							notificationManager =
								(NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
							notificationManager.cancel(200);
						}
					} catch (Exception e) {
						CrashLogger.log(e);
					}
				}
			}
		} catch (Exception e) {
			CrashLogger.log(e);
		}
	}

	/**
	 * Only a BitmapDrawable converts; any other Drawable type, or null, throws inside the try and
	 * gives null, which leaves the icon slot empty.
	 */
	public static Bitmap drawableToBitmap(Drawable d) {
		try {
			return ((BitmapDrawable) d).getBitmap();
		} catch (Exception ignored) {

		}
		return null;
	}

	/**
	 * A package that is not installed is logged and gives a null bitmap, leaving that slot blank.
	 */
	public static Bitmap getPackageIcon(String pkgName) {
		PackageManager pm = MyApplication.instance.getPackageManager();

		Drawable d = null;
		try {
			d = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {

			CrashLogger.log(e);
		}

		return drawableToBitmap(d);
	}

	/**
	 * Calls PendingIntent.getIntent by reflection, as it is not part of the public API. Any
	 * failure, including a null pendingIntent, is logged and returns null.
	 */
	public static Intent getPendingIntentContent(PendingIntent pendingIntent) {
		Intent intent = null;
		try {
			Method method = PendingIntent.class.getDeclaredMethod("getIntent");
			intent = (Intent) method.invoke(pendingIntent);
		} catch (Exception e) {
			CrashLogger.log(e);
		}
		return intent;
	}

	/**
	 * Opens NotificationListActivity with extra start=notification_clean. Request code 2004 with
	 * FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent, and FLAG_IMMUTABLE is
	 * added only from API 23, where it exists.
	 */
	public static PendingIntent getCleanPendingIntent(Context context) {
		Intent intent = new Intent(context, NotificationListActivity.class);
		intent.putExtra("start", "notification_clean");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(context, 2004, intent, PendingIntent.FLAG_UPDATE_CURRENT
			| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
	}
}
