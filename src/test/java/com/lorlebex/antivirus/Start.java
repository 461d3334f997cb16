package com.lorlebex.antivirus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host: starts the launcher, or the activity, service or broadcast named by -Dstart, with
 * -Dextras (key=value;key=int:1;key=bool:true;key=long:5) and -Ddata (a URI), performs -Dsteps (click:idOrText;
 * type:id=text; back; wait:ms; menu:id; page:text), launches what the code starts as Android would, and prints
 * what a user would see. Run: mvn -q test -Dtest=Start [-Dstart=...] [-Dextras=...] [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = TestSupport.HostActivityManager.class)
public class Start {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private Activity current;

    private static String prop(String name) {
        String v = System.getProperty(name, "");
        return v.startsWith("${") ? "" : v.trim();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantNormalPermissions(app);
        // the system keeps a sticky battery broadcast
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("status", 3).putExtra("plugged", 0).putExtra("temperature", 310).putExtra("voltage", 4000));
        // a device's RAM (Robolectric reports none): 3 GB, 1 GB of it free
        android.app.ActivityManager.MemoryInfo ram = new android.app.ActivityManager.MemoryInfo();
        ram.totalMem = 3L << 30;
        ram.availMem = 1L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(ram);
        // external storage laid out as on a device, in a folder of its own (a remote wipe deletes its mounts)
        java.nio.file.Path card = java.nio.file.Files.createTempDirectory("device").resolve("storage/emulated/0");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Files.createDirectories(card));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // its disks (Robolectric reports none): 32 GB, 12 GB of it free, in 4 KB blocks
        for (File disk : new File[]{android.os.Environment.getRootDirectory(), android.os.Environment.getDataDirectory(), card.toFile()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(disk, 8 << 20, 3 << 20, 3 << 20);
        }
        // a device has an id (Robolectric leaves it unset)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e846");
        String start = prop("start");
        Intent intent = new Intent();
        putExtras(intent, prop("extras"));
        if (!prop("data").isEmpty()) intent.setData(android.net.Uri.parse(prop("data")));
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher in the manifest");
            start = found.get(0).activityInfo.name;
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Class<?> cls = null;
        try {
            cls = Class.forName(start.startsWith(".") ? app.getPackageName() + start : start);
        } catch (ClassNotFoundException e) {
            // not a class: a broadcast action
        }
        System.out.println("== start " + start);
        if (cls != null && Activity.class.isAssignableFrom(cls)) {
            launch(intent.setComponent(new ComponentName(app, cls)));
        } else if (cls != null && Service.class.isAssignableFrom(cls)) {
            startService(cls, intent.setComponent(new ComponentName(app, cls)));
        } else if (cls != null && BroadcastReceiver.class.isAssignableFrom(cls)) {
            // delivered by the system, as an ordered broadcast, so the receiver can set its result
            app.sendOrderedBroadcast(intent.setComponent(new ComponentName(app, cls)), null);
        } else {
            intent.setAction(start);
            app.sendBroadcast(intent);
        }
        settle();
        for (String step : prop("steps").split(";")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                settle();
            }
        }
        report();
    }

    /** Installing the app grants the normal-level permissions its manifest asks for. */
    private static void grantNormalPermissions(Application app) throws Exception {
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> normal = java.util.Arrays.asList("INTERNET", "ACCESS_NETWORK_STATE", "ACCESS_WIFI_STATE", "CHANGE_WIFI_STATE",
                "CHANGE_NETWORK_STATE", "VIBRATE", "WAKE_LOCK", "RECEIVE_BOOT_COMPLETED", "KILL_BACKGROUND_PROCESSES", "GET_PACKAGE_SIZE",
                "FLASHLIGHT", "BLUETOOTH", "BLUETOOTH_ADMIN", "EXPAND_STATUS_BAR", "REQUEST_DELETE_PACKAGES", "SET_WALLPAPER",
                "ACCESS_NOTIFICATION_POLICY", "FOREGROUND_SERVICE", "BROADCAST_STICKY", "GET_TASKS", "REORDER_TASKS", "NFC",
                "INSTALL_SHORTCUT", "USE_FINGERPRINT", "MODIFY_AUDIO_SETTINGS", "DISABLE_KEYGUARD", "READ_SYNC_SETTINGS");
        if (requested == null) return;
        for (String p : requested) {
            if (normal.contains(p.substring(p.lastIndexOf('.') + 1))) shadowOf(app).grantPermissions(p);
        }
    }

    private void putExtras(Intent intent, String extras) {
        for (String kv : extras.split(";")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String k = kv.substring(0, eq).trim(), v = kv.substring(eq + 1).trim();
            if (v.startsWith("int:")) intent.putExtra(k, Integer.parseInt(v.substring(4)));
            else if (v.startsWith("long:")) intent.putExtra(k, Long.parseLong(v.substring(5)));
            else if (v.startsWith("bool:")) intent.putExtra(k, Boolean.parseBoolean(v.substring(5)));
            else intent.putExtra(k, v);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (current != null) {
            ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
            top.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        // as Android does: an activity that finishes while it starts is not resumed
        c.create();
        if (!c.get().isFinishing()) c.start().postCreate(null);
        if (!c.get().isFinishing()) c.resume().visible();
        current = c.get();
        System.out.println("== launched " + cls.getName());
    }

    private void startService(Class<?> cls, Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Service> s = (Class<? extends Service>) cls;
        Robolectric.buildService(s, intent).create().startCommand(0, 1);
        System.out.println("== service started " + cls.getName());
    }

    /** Runs pending work and starts what the code asked for, as Android would. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication sa = shadowOf(app);
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            boolean any = false;
            Intent next;
            while ((next = sa.getNextStartedActivity()) != null
                    || (current != null && (next = shadowOf(current).getNextStartedActivity()) != null)) {
                any = true;
                ComponentName cn = next.getComponent();
                if (cn == null) {
                    ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                    if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) {
                        cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                    }
                }
                if (cn != null && cn.getPackageName().equals(app.getPackageName())) {
                    launch(new Intent(next).setComponent(cn));
                } else {
                    System.out.println("== intent to outside app: " + next);
                }
            }
            Intent svc;
            while ((svc = sa.getNextStartedService()) != null) {
                System.out.println("== service start requested: " + svc);
            }
            if (current != null && current.isFinishing() && controllers.size() > 1) {
                any = true;
                controllers.remove(controllers.size() - 1).pause().stop().destroy();
                ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
                top.resume();
                current = top.get();
                System.out.println("== back to " + current.getClass().getName());
            }
            if (!any) break;
        }
    }

    private void perform(String step) throws Exception {
        System.out.println("== step " + step);
        if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("click:")) {
            View v = find(step.substring(6));
            if (v == null) throw new IllegalStateException("no view " + step);
            v.performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv[1]);
        } else if (step.equals("allow")) {
            // the user allows what the screen last asked for in the system's permission dialog
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked == null) throw new IllegalStateException("no permission asked for");
            shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (step.startsWith("page:")) {
            tapInPage(current.getWindow().getDecorView(), step.substring(5));
        } else if (step.startsWith("menu:")) {
            int id = current.getResources().getIdentifier(step.substring(5), "id", current.getPackageName());
            shadowOf(current).clickMenuItem(id);
        }
    }

    private View find(String idOrText) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        if (current != null) roots.add(current.getWindow().getDecorView());
        for (View root : roots) {
            int id = root.getResources().getIdentifier(idOrText, "id", current.getPackageName());
            if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
            View t = byText(root, idOrText);
            if (t != null) return t;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText())) && v.isShown()) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static final java.util.regex.Pattern PAGE_TAP = java.util.regex.Pattern.compile(
            "<(button|a)\\b([^>]*)>(.*?)</\\1>", java.util.regex.Pattern.DOTALL);

    /** The page a web view shows, fetched as the web view fetches it; null for other views. */
    private static String page(View v) {
        String url = v instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) v).getLastLoadedUrl() : null;
        if (url == null || !url.startsWith("http")) return null;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * The user taps a button or link of a shown web page: the web view runs the button's call
     * Name.method(literals) on the app's JavaScript object of that name (its @JavascriptInterface
     * methods only, on a thread of its own), or offers the link to the app's WebViewClient, else loads it.
     */
    private static void tapInPage(View v, String text) throws Exception {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapInPage(((ViewGroup) v).getChildAt(i), text);
        String html = v.isShown() ? page(v) : null;
        java.util.regex.Matcher tag = PAGE_TAP.matcher(html == null ? "" : html);
        while (tag.find()) {
            if (!tag.group(3).trim().equalsIgnoreCase(text)) continue;
            android.webkit.WebView web = (android.webkit.WebView) v;
            java.util.regex.Matcher call = java.util.regex.Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\(([^)]*)\\)").matcher(tag.group(2));
            java.util.regex.Matcher href = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(tag.group(2));
            if (call.find()) {
                Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
                String[] args = call.group(3).trim().isEmpty() ? new String[0] : call.group(3).split(",");
                for (java.lang.reflect.Method m : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods()) {
                    if (!m.getName().equals(call.group(2)) || m.getParameterCount() != args.length
                            || !m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) continue;
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        String arg = args[i].trim().replaceAll("^'|'$", "");
                        Class<?> type = m.getParameterTypes()[i];
                        values[i] = type == boolean.class ? (Object) Boolean.valueOf(arg) : type == int.class ? (Object) Integer.valueOf(arg) : arg;
                    }
                    m.setAccessible(true);
                    Thread js = new Thread(() -> {
                        try {
                            m.invoke(bridge, values);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    js.start();
                    js.join();
                    System.out.println("== page called " + call.group(1) + "." + call.group(2) + "(" + call.group(3) + ")");
                }
            } else if (href.find()) {
                String url = new java.net.URL(new java.net.URL(shadowOf(web).getLastLoadedUrl()), href.group(1)).toString();
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                boolean taken = client != null && client.shouldOverrideUrlLoading(web, url);
                if (!taken) web.loadUrl(url);
                System.out.println("== page link " + url + (taken ? " (taken by " + client.getClass().getName() + ")" : ""));
            }
        }
    }

    private void report() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (current != null) {
            System.out.println("== resumed activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
            System.out.println("== title: " + current.getTitle());
            dump(current.getWindow().getDecorView(), "");
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog:");
            dump(d.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (current != null) {
            View root = current.getWindow().getDecorView();
            int w = 480, h = 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof android.webkit.WebView) sb.append(' ').append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        String html = page(v);
        if (html != null) sb.append("\n").append(indent).append("  page: ").append(PAGE_TAP.matcher(html.replaceAll("(?s)<title>.*?</title>", ""))
                .replaceAll("[$3]").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
