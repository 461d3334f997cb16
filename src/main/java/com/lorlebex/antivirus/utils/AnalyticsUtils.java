/*
 * Static helpers for the MobVista ad SDK and for market links. Two methods queue ad preloads, and
 * one launches the SDK's wall activity. The rest build a market URL, find the market app's
 * activity, and start a view intent pinned to that activity when one exists. openInPlayStore
 * relies on findPlayStoreActivity to choose the handler, and no state is kept between calls.
 */
package com.lorlebex.antivirus.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.lorlebex.antivirus.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * Preloads the given unit with layout type 3; any SDK exception is swallowed, so a failed
     * preload never reaches the caller.
     */
    public static void preloadAd(String unitId) {
        try {
            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("layout_type", 3);
            map.put("unit_id", unitId);
            map.put("preload_result_listener", new EmptyPreloadListener());
            sdk.preload(map);
        } catch (Exception e) {
            // no crash.
        }
    }

    /**
     * Preloads one native ad with its images; unlike preloadAd, exceptions are not caught and
     * propagate to the caller.
     */
    public static void preloadNativeAd(String unitId) {

        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("layout_type", 0);
        map.put("unit_id", unitId);
        map.put("ad_num", 1);
        map.put("isPreloadImg", true);
        sdk.preload(map);

    }

    /**
     * use mobvista sdk to open the ad wall activity
     */
    public static void openWall(Context c, String wallid) {
        try {
            // Because the activity class is loaded by name, a missing SDK class ends in the catch
            // block and is logged rather than thrown.
            Class<?> clz = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(c, clz);
            intent.putExtra("unit_id", wallid);
            intent.putExtra("wall_status_color", R.color.mobvista_ads_wall_color_main);
            intent.putExtra("wall_navigation_color", R.color.mobvista_ads_wall_color_main);
            intent.putExtra("wall_title_background_color", R.color.mobvista_ads_wall_color_main);
            intent.putExtra("wall_tab_background_id", R.color.mobvista_ads_wall_color_main);
            // Colors are passed as resource ids, except the unselected tab text, which is passed
            // as a hex string.
            intent.putExtra("wall_tab_unselected_text_color", "#dddddd");
            intent.putExtra("wall_tab_line_background_id", R.color.tl_antivirus_green);
            c.startActivity(intent);
        } catch (Exception e) {
            Log.e("MVActivity", "", e);
        }
    }

    /**
     * Returns true only when startActivity returned without throwing; any exception is printed and
     * yields false.
     */
    public static boolean openInPlayStore(String playStoreUrl, Context c) {
        boolean result = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
            ActivityInfo info = findPlayStoreActivity(c, playStoreUrl);
            if (null != info) {
                // Pins the intent to the market app's activity; when none is found, the intent
                // stays implicit and the system picks a handler.
                intent.setComponent(new ComponentName(info.packageName, info.name));
            }
            c.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns the first resolved activity in package com.android.vending, or null when the query
     * finds nothing or no entry matches.
     */
    public static ActivityInfo findPlayStoreActivity(Context c, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        PackageManager pm = c.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (null != resInfo && !resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo.packageName.equals("com.android.vending")) {
                    return activityInfo;
                }
            }
        }
        return null;
    }

    /**
     * With packageName "p" and campaignName "c", the result ends in
     * "id=p&referrer=...utm_campaign%3Dc"; both values are appended as given.
     */
    public static String buildMarketUrl(String packageName, String campaignName) {
        return "http://market.android.com/details?id=" + packageName + "&referrer=utm_source%3Dgoogle%26utm_medium%3Dshare%26utm_term%3Dinfolife%26utm_campaign%3D" + campaignName;
    }

}
