package com.lorlebex.antivirus.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorlebex.antivirus.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AdUtils;
import unnamed.ErrorLogger;
import unnamed.CrashLogger;

/**
 * Accessibility service that, while deep cleaning runs, presses force-stop on app-info screens and
 * then confirms the dialog that follows, going back after each step.
 */
public class BigYanjundd extends AccessibilityService {

    /**
     * Starts true, so every event is ignored until other code clears this flag.
     */
    public static boolean deepCleanStop = true;

    /**
     * Countdown over the force-stop texts. It is reset to the array length before each search, so
     * pendingTextIndex - 1 is the next text tried.
     */
    public int pendingTextIndex = 0;
    public String[] okTextArray;
    public HashSet okTexts;
    public HashSet okButtonIds;


    public final void onDeepCleanIdle() {
        // Nothing to do while deep cleaning is stopped.
    }

    /**
     * Events with no source node are dropped. The event class name picks the branch, and the first
     * event text serves as a title fallback for app-info screens.
     */
    public final void handleWindowEvent(AccessibilityEvent event) {

        String alertDialog = (String) event.getClassName();
        AccessibilityNodeInfo node = event.getSource();
        if (node != null) {
            String packageName = (String) event.getPackageName();
            AdUtils.newBuilder("processKillApplication: deepCleanStop").append(deepCleanStop).toString();
            if (!TextUtils.isEmpty(alertDialog)) {
                String className = "processKillApplication: AlertDialog" + alertDialog + "packageName:" + packageName;
            } else {
                // A null class name becomes empty so the equals and contains checks below cannot
                // throw.
                alertDialog = "";
            }
            if (BigYanjundd.deepCleanStop) {
                BigYanjundd.this.onDeepCleanIdle();
                return;
            }
            String titleObject;
            try {
                // Any failure reading the text yields an empty title, so the title comparisons
                // below always have a non-null string.
                if (event.getText().size() > 0) {
                    titleObject = (String) event.getText().get(0);
                    if (titleObject == null) {
                        titleObject = "";
                    }
                } else {
                    titleObject = "";
                }
            } catch (Exception e) {
                titleObject = "";
            }

            try {
                // App-info screens are recognised by class name or by localized title. The
                // contains check catches vendor variants of the details screen.
                if ("com.android.settings.applications.InstalledAppDetailsTop".equals(alertDialog)
                        || "com.android.settings.SubSettings".equals(alertDialog)
                        || "com.oppo.manageapplication.InstalledAppDetails".equals(alertDialog)
                        || "app info".equals(titleObject.toLowerCase())
                        || "应用信息".equals(titleObject)
                        || "应用程序信息".equals(titleObject)
                        || alertDialog.contains("InstalledAppDetails")
                        ) {

                    try {
                        String[] stopTextArray = BigYanjundd.this.getApplicationContext().getResources().getStringArray(R.array.force_stop);
                        pendingTextIndex = stopTextArray.length;
                        clickForceStopButtons(event, stopTextArray, null, titleObject);
                    } catch (Exception e) {
                        // If the string lookup or the click throws, leave the screen instead of
                        // staying on it.
                        BigYanjundd.this.pressBack();
                    }

                } else if ("android.app.AlertDialog".equals(alertDialog)
                        || "com.htc.widget.HtcAlertDialog".equals(alertDialog)
                        || "com.htc.lib1.cc.widget.HtcAlertDialog".equals(alertDialog)
                        || "com.yulong.android.view.dialog.AlertDialog".equals(alertDialog)
                        || alertDialog.contains("AlertDialog")
                        ) {

                    try {
                        // A failed click is swallowed on purpose, so back is pressed whether or
                        // not OK was found.
                        BigYanjundd.this.clickOkButtons(event.getSource());
                    } catch (Exception e) {

                    }
                    BigYanjundd.this.pressBack();
                }

            } catch (Exception e) {
                try {
                    ErrorLogger.log(e);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Waits half a second so the preceding click can take effect before going back. An interrupt
     * is only logged, and back is still performed.
     */
    public void pressBack() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            CrashLogger.log(e);
        }
        this.performGlobalAction(GLOBAL_ACTION_BACK);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            handleWindowEvent(event);
        } catch (Exception e) {
            try {
                ErrorLogger.log(e);
            } catch (Exception e1) {
            }
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        AccessibilityServiceInfo accessibilityServiceInfo = new AccessibilityServiceInfo();
        // -1 sets every event-type bit, so all event kinds are delivered. Events of the same type
        // are throttled to one per 100 ms.
        accessibilityServiceInfo.eventTypes = -1;
        accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC; // 0x00000010
        accessibilityServiceInfo.notificationTimeout = 100;
        this.setServiceInfo(accessibilityServiceInfo);
        super.onServiceConnected();
    }

    /**
     * Clicks every enabled, clickable node whose text exactly equals one of the dlg_ok strings.
     * Returns true if any click was sent. The found nodes are recycled here, so callers must not
     * reuse them.
     */
    public final boolean clickOkButtons(AccessibilityNodeInfo root) {
        this.okTextArray = this.getApplicationContext().getResources().getStringArray(R.array.dlg_ok);
        okButtonIds = new HashSet();
        okButtonIds.add("android:id/button1");


        List<AccessibilityNodeInfo> okNodes = new ArrayList();
        List<AccessibilityNodeInfo> matchingNodes;
        AdUtils.newBuilder("handleOk: localList").append(okNodes.size()).toString();

        okTexts = new HashSet();
        boolean statsHandled = false;
        for (int i = 0; i < this.okTextArray.length; i++) {
            okTexts.add(this.okTextArray[i]);
        }
        // okNodes is always empty at this point, so the search always runs.
        if (okNodes.size() <= 0) {
            // HashSet iteration order is unspecified, so which OK text is tried first does not
            // follow the array order.
            Iterator okTextIterator = okTexts.iterator();

            // Stop at the first OK text that matches any nodes
            while (true) {
                if (okTextIterator.hasNext()) {
                    String textstr = (String) okTextIterator.next();
                    matchingNodes = root.findAccessibilityNodeInfosByText(textstr);
                    if (matchingNodes == null || matchingNodes.size() <= 0) {
                        continue;
                    }
                    okNodes.addAll(matchingNodes);
                }
                break;
            }
        }

        if (okNodes.size() > 0) {
            for (AccessibilityNodeInfo accessibilityNodeInfo : okNodes) {
                CharSequence textcharS = accessibilityNodeInfo.getText();

                String txt = textcharS.toString();

                // Text search matches by case-insensitive containment, so this exact check filters
                // out longer labels that merely contain an OK word.
                if (okTexts.contains(txt)) {
                    if (accessibilityNodeInfo.isClickable() && accessibilityNodeInfo.isEnabled()) {
                        accessibilityNodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        statsHandled = true;
                    }
                }

                accessibilityNodeInfo.recycle();
            }
        }
        return statsHandled;
    }


    /**
     * The search runs only when yuanyou is null or empty. The child loop only builds strings and
     * changes nothing.
     */
    public final void clickForceStopButtons(AccessibilityEvent event, String[] forcestoptext, List<AccessibilityNodeInfo> yuanyou, String titleObject) {
        String className = "processKillApplication: titleObject" + titleObject;
        int childCount = event.getSource().getChildCount();
        for (int i = 0; i < childCount; i++) {
            AccessibilityNodeInfo childAt = event.getSource().getChild(i);
            try {
                if (childAt.getText() != null) {
                    String childText = "processKillApplication: " + childAt.getText();
                }
            } catch (Exception e) {
            }
        }
        // Try the force-stop texts from last to first until one matches
        while ((yuanyou == null || yuanyou.size() == 0) && pendingTextIndex != 0) {
            // Stops at the first text with any matches, clicking every enabled Button among them.
            // With 3 texts it tries indexes 2, 1, 0, and ends with pendingTextIndex at 0 if none
            // match.
            List<AccessibilityNodeInfo> list = event.getSource()
                    .findAccessibilityNodeInfosByText(forcestoptext[pendingTextIndex - 1]);

            if (list == null || list.isEmpty()) {
                pendingTextIndex--;
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                AccessibilityNodeInfo accessibilityNodeInfo = list.get(i);
                if (!TextUtils.isEmpty(accessibilityNodeInfo.getClassName())
                        && accessibilityNodeInfo.getClassName().equals("android.widget.Button")
                        && accessibilityNodeInfo.isEnabled()) {
                    // 16 is AccessibilityNodeInfo.ACTION_CLICK.
                    accessibilityNodeInfo.performAction(16);

                }
            }
            break;
        }
    }

}
