/*
 * Lists stored notification records newest first and lets the user open or swipe away each one. It
 * keeps the id-200 summary notification from JunkOkGood in step with the list. onResume sends the
 * user to the guide screen when the cleaner switch is off; otherwise it reloads records and
 * rebuilds the adapter and scroll listener. Adapter callbacks reach openNotificationAt and
 * removeNotification. removeNotification deletes the record, updates the texts and summary, and
 * opens NotificationOkActivity with cleanCount once the list is empty. Scrolling slides the
 * clean-all button away and back using two reused animators.
 */
package com.lorlebex.antivirus.notification.activity;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.base.MyApplication;
import com.lorlebex.antivirus.base.view.MyLinearLayoutManager;
import com.lorlebex.antivirus.notification.JunkOkGood;
import com.lorlebex.antivirus.notification.bean.NotificationInfoSave;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

import unnamed.AdUtils;
import unnamed.f21;
import unnamed.NotificationBuilder;
import unnamed.NotificationAdapter;
import unnamed.OnNotificationClickListener;
import unnamed.OnCleanFinishedListener;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;
import unnamed.BaseActivity;
import unnamed.SpaceItemDecoration;
import unnamed.s71;
import unnamed.PrefsManager;
import unnamed.BatteryUtils;
import unnamed.DisplayUtils;
import unnamed.CleanAllTouchListener;

public class NotificationListActivity extends BaseActivity
	implements OnNotificationClickListener, f21.c, OnCleanFinishedListener {

	/**
	 * Reversed after loading so the latest saved record comes first; positions from the adapter
	 * index into this list.
	 */
	public List<NotificationInfoSave> notifications = new ArrayList<>();
	public NotificationAdapter adapter;
	public TextView countText;
	public TextView upText;
	public TextView downText;
	public TextView cleanAllButton;
	public SwipeMenuRecyclerView recyclerView;
	/**
	 * Accumulates negative dy during upward scrolling; reset by any positive dy.
	 */
	public int scrollUpDistance;
	/**
	 * Accumulates positive dy; reset by any dy of zero or less, so only an unbroken run passes the
	 * 30px threshold.
	 */
	public int scrollDownDistance;
	/**
	 * canAnimateDown and buttonShown alternate, so each slide runs once per direction change
	 * rather than on every scroll event.
	 */
	public boolean canAnimateDown = true;
	public boolean buttonShown;
	public ObjectAnimator showAnimator;
	public ObjectAnimator hideAnimator;
	public HashSet<String> packageNames = new HashSet<>();
	public RemoteViews remoteViews;
	public Notification notification;
	public NotificationManager notificationManager;
	/**
	 * Records removed during this visit, passed as cleanNum to the result screen.
	 */
	public int cleanCount;
	public Animation animation;

	/**
	 * Same lookup as JunkOkGood.getPackageIcon; gives null for a missing package or a non-bitmap
	 * icon.
	 */
	public static Bitmap getPackageIcon(String pkgName) {
		PackageManager pm = MyApplication.instance.getPackageManager();
		Drawable d = null;
		try {
			d = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			CrashLogger.log(e);
		}
		return JunkOkGood.drawableToBitmap(d);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_cleaner_layout);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// With the cleaner switch off, the guide screen replaces this one.
		boolean needClean = PrefsManager.getInstance().preferences.getBoolean("notification_cleaner_switch_key", false);
		if (!needClean) {
			Intent intent = new Intent(this, NotificationGuideActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// Reloaded on every resume, so records the listener saved in the meantime appear.
		notifications = (List<NotificationInfoSave>) BatteryUtils.loadNotifications();
		Collections.reverse(notifications);
		// With no records, the summary notification is left untouched here.
		if (notifications.size() > 0) {
			updateNotificationBar();
		}
		updateCountText();
		// The layout manager, adapter and scroll listener are recreated on each resume, replacing
		// the previous ones.
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
		adapter = new NotificationAdapter(this, notifications);
		adapter.clickListener = this;
		adapter.closeListener = this;
		recyclerView.setItemViewSwipeEnabled(true);// 开启侧滑功能。
		recyclerView.setOnItemMoveListener(new s71() {
			public boolean a(int fromPosition, int toPosition) {
				return false;
			}
		});
		recyclerView.setAdapter(adapter);
		setScrollListener();
	}

	public void initViews() {
		setThemeColor(getResources().getColor(R.color.main_blue));
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!BatteryUtils.isFastClick(v.getId())) {
					startActivity(new Intent(getApplicationContext(), NotificationSettingsActivity.class));
				}
			}
		});
		countText = (TextView) findViewById(R.id.tv_num);

		cleanAllButton = (TextView) findViewById(R.id.btn_clean_all);
		upText = (TextView) findViewById(R.id.tv_up);
		downText = (TextView) findViewById(R.id.tv_down);
		recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.notification_list);
		recyclerView.addItemDecoration(new SpaceItemDecoration(50));// 添加上下的间距，可选。
		cleanAllButton.setOnTouchListener(new CleanAllTouchListener(this));
	}

	public final void updateCountText() {
		// Example: 4 records give the blocked label followed by ":4".
		countText.setText(getResources().getString(R.string.notification_cleaner_blocked) + ":" + notifications.size());
		String percent = getResources().getString(R.string.notification_cleaner_no_use);
		String size = "" + notifications.size();
		// Only the leading number, e.g. "4" in "4 <label>", is enlarged to 25dp and tinted grey,
		// because both spans end at size.length().
		SpannableString span = new SpannableString(AdUtils.concat(size, " ", percent));
		AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DisplayUtils.dpToPx(25.0F));
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_grey)), 0, size.length(),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(span1, 0, size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		upText.setText(span);
		// An empty list switches the lower text to the zero-state message.
		if (notifications.size() == 0) {
			downText.setText(getResources().getString(R.string.notification_cleaner_0));
		} else {
			downText.setText(getResources().getString(R.string.notification_cleaner_useless));
		}
	}

	@Override
	public void openCleanResult() {
		Intent intent = new Intent(this, NotificationOkActivity.class);
		intent.putExtra("cleanNum", cleanCount);
		startActivity(intent);
		finish();
	}

	public void setScrollListener() {
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Example: scrolls of 20 then 15 make 35 > 30 and start the slide; any
				// non-positive dy in between resets the run.
				if (dy > 0) {
					scrollDownDistance += dy;
					scrollUpDistance = 0;
					if (scrollDownDistance > 30 && canAnimateDown) {
						buttonShown = true;
						canAnimateDown = false;
						// Each animator is created once and restarted later. A running opposite
						// animator is cancelled first, so the two never drive translationY at the
						// same time.
						if (showAnimator == null) {
							if (hideAnimator != null && hideAnimator.isRunning()) {
								hideAnimator.cancel();
							}
							// Moves the clean-all button 100dp down from its rest position over
							// 300 ms.
							showAnimator = ObjectAnimator.ofFloat(cleanAllButton, "TranslationY", 0,
								BatteryUtils.dpToPx(100.0F));
							showAnimator.setDuration(300);
							showAnimator.start();
							animators.add(showAnimator);
						} else if (!showAnimator.isRunning()) {
							if (hideAnimator != null && hideAnimator.isRunning()) {
								hideAnimator.cancel();
							}
							showAnimator.start();
							animators.add(showAnimator);
						}
					}
				} else {
					scrollUpDistance += dy;
					scrollDownDistance = 0;
					// Needs more than 30px of continuous upward scrolling and a button that has
					// been slid away.
					if (scrollUpDistance < -30 && buttonShown) {
						buttonShown = false;
						canAnimateDown = true;
						if (hideAnimator == null) {
							if (showAnimator != null && showAnimator.isRunning()) {
								showAnimator.cancel();
							}
							// Returns the button from 100dp back to its rest position.
							hideAnimator = ObjectAnimator.ofFloat(cleanAllButton, "TranslationY",
								BatteryUtils.dpToPx(100.0F), 0);
							hideAnimator.setDuration(300);
							hideAnimator.start();
							animators.add(hideAnimator);
						} else if (!hideAnimator.isRunning()) {
							if (showAnimator != null && showAnimator.isRunning()) {
								showAnimator.cancel();
							}
							hideAnimator.start();
							animators.add(hideAnimator);
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}
		});
	}

	/**
	 * The record is read by position before the adapter list shrinks. updateNotificationBar and
	 * updateCountText then read notifications to refresh the summary and the texts.
	 */
	public void removeNotification(int realPosition) {
		AdUtils.join("onItemClosed: realPosition", realPosition);
		cleanCount += 1;
		NotificationInfoSave info = notifications.get(realPosition);
		deleteNotificationById(info.id);
		List<NotificationInfoSave> adapterItems = adapter.notifications;
		// Guard keeps a position past the end of the adapter list from throwing.
		if (adapterItems != null && adapterItems.size() > realPosition) {
			adapter.notifications.remove(realPosition);
		}
		adapter.notifyItemRemoved(realPosition);
		updateNotificationBar();
		updateCountText();
		// After the last item is removed, go to the result screen with cleanCount.
		if (adapter.getItemCount() == 0) {
			Intent intent = new Intent(this, NotificationOkActivity.class);
			intent.putExtra("cleanNum", cleanCount);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Matches rows whose id column equals the value given as a string argument. Errors are logged
	 * and swallowed, so the list item is removed even if the row stays.
	 */
	public synchronized void deleteNotificationById(int id) {
		try {
			DataSupport.deleteAll(NotificationInfoSave.class, "id = ?", id + "");
		} catch (Exception e) {
			try {
				ErrorLogger.log(e);
			} catch (Exception ignore) {
			}
		}
	}

	@Override
	public void openNotificationAt(int realPosition) {
		try {
			if (!TextUtils.isEmpty(notifications.get(realPosition).serializeIntent)) {
				Intent intent =
					Intent.parseUri(notifications.get(realPosition).serializeIntent, 0);
				if (intent != null) {
					// The selector is cleared and the four URI-grant flags are masked off before
					// this app starts the rebuilt intent.
					intent.setSelector(null);
					intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
						| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
				}
				// Intents that resolve to any of this app's own components are not started.
				if (intent != null && !resolvesToOwnPackage(intent)) {
					// The target kind is not stored, so the intent is tried as an activity, then a
					// service, then a broadcast, each failure logged separately.
					try {
						startActivity(intent);
					} catch (Exception e) {
						CrashLogger.log(e);
					}
					try {
						startService(intent);
					} catch (Exception e) {
						CrashLogger.log(e);
					}
					try {
						sendBroadcast(intent);
					} catch (Exception e) {
						CrashLogger.log(e);
					}
				}
			} else {
				// No saved intent: the app is launched only if the package is still installed.
				Context context = getApplicationContext();
				String packName = notifications.get(realPosition).packename;

				PackageInfo packageInfo = null;
				boolean isPackage = true;
				try {
					PackageManager packageManager = context.getPackageManager();
					packageInfo = packageManager.getPackageInfo(packName, 0);
				} catch
				(PackageManager.NameNotFoundException e) {
					try {
						ErrorLogger.log(e);
					} catch (Exception ignore) {
					}
				}

				if (packageInfo == null) {
					isPackage = false;
				}

				if (isPackage) {
					launchApp(notifications.get(realPosition).packename);
				}
			}
		} catch (Exception e1) {
			try {
				CrashLogger.log(e1);
			} catch (Exception e2) {
				CrashLogger.log(e2);
			}
		}
	}

	/**
	 * Checks an explicit component first, then an explicit package, then every activity, service
	 * and receiver match from PackageManager; any match in this app's package returns true. With
	 * an explicit component from another app, the queries are skipped.
	 */
	private boolean resolvesToOwnPackage(Intent intent) {
		String own = getPackageName();
		ComponentName component = intent.getComponent();
		if (component != null) {
			return own.equals(component.getPackageName());
		}
		if (own.equals(intent.getPackage())) {
			return true;
		}
		PackageManager pm = getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			if (info.activityInfo != null && own.equals(info.activityInfo.packageName)) {
				return true;
			}
		}
		for (ResolveInfo info : pm.queryIntentServices(intent, 0)) {
			if (info.serviceInfo != null && own.equals(info.serviceInfo.packageName)) {
				return true;
			}
		}
		for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
			if (info.activityInfo != null && own.equals(info.activityInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public void launchApp(String packageName) {
		// Null when the package has no launcher activity, and then nothing is started.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent != null) {
			startActivity(launchIntent);
			//null pointer check in case package name was not found
		}
	}

	/**
	 * Unlike the service, rebuilds packageNames from the current list, so an app whose records
	 * were all removed loses its icon. A new Notification is built on every call; the slot logic
	 * matches JunkOkGood.refreshNotification.
	 */
	public void updateNotificationBar() {
		packageNames.clear();
		for (NotificationInfoSave notificationInfo : notifications) {
			packageNames.add(notificationInfo.getPackename());
		}
		if (remoteViews == null) {
			String packageName = MyApplication.instance.getPackageName();
			remoteViews = new RemoteViews(packageName, R.layout.notification_monitor_layout);
		}
		try {
			// 设置点击事件
			remoteViews.setOnClickPendingIntent(R.id.root_view, JunkOkGood.getCleanPendingIntent(MyApplication.instance));
			Context myContext = MyApplication.instance;
			CrashLogger.ensureInitialized();
			NotificationBuilder notificationBuilder = new NotificationBuilder(myContext, "notification");
			notificationBuilder.priority = 2;
			notificationBuilder.setFlag(2, true);

			notificationBuilder.notification.contentView = remoteViews;
			notificationBuilder.notification.icon = (R.drawable.ico_notification);

			notification = notificationBuilder.build();

			remoteViews.setImageViewBitmap(R.id.app_one, null);
			remoteViews.setImageViewBitmap(R.id.app_two, null);
			remoteViews.setImageViewBitmap(R.id.app_three, null);
			remoteViews.setImageViewBitmap(R.id.app_four, null);
			remoteViews.setImageViewBitmap(R.id.app_five, null);

			int count = 0;
			// Example: 6 apps show four icons plus the "more" image in slot five.
			int number = Math.min(5, packageNames.size());
			if (number > 0) { //如果通知栏有数据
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
							remoteViews.setImageViewResource(R.id.app_five, R.drawable.notification_more);
							break;
					}
					count += 1;
					if (count == number) {
						break;
					}
				}
				// The count here is the size of the in-memory list.
				remoteViews.setTextViewText(R.id.notification_nums, " " + notifications.size());
				if (notificationManager != null) {
					// An existing summary is cancelled and then posted again under id 200 with the
					// newly built Notification.
					notificationManager.cancel(200);
				} else {
					notificationManager =
						(NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				notificationManager.notify(200, notification);
			} else {
				// No packages left, so the summary is removed.
				if (notificationManager != null) {
					notificationManager.cancel(200);
				} else if (MyApplication.instance != null) {
					notificationManager =
						(NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(200);
				}
			}
		} catch (Exception e) {
			try {
				ErrorLogger.log(e);
			} catch (Exception ignored) {
			}
		}
	}
}
