package com.lorlebex.antivirus.utils;

import android.content.Context;
import android.util.Log;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvWallHandler;
import com.lorlebex.antivirus.R;

import java.util.HashMap;
import java.util.Map;

public class WallHelper {

	/**
	 * Asks the MobVista SDK to preload the wall for unitId; errors are swallowed and the result
	 * listener does nothing.
	 */
	public static void preloadWall(String unitId) {
		try {
			MobVistaSDK mvSDK = MobVistaSDKFactory.getMobVistaSDK();
			Map<String, Object> properties = new HashMap<String, Object>();
			Integer mWallLayoutType  = 3;
			properties.put("layout_type", mWallLayoutType);
			properties.put("unit_id", unitId);
			properties.put("preload_result_listener", new PreloadCallback());
			mvSDK.preload(properties);
		} catch (Exception ignored) {

		}
	}
	
	public static void showWall(Context context, String unitId){
		try {
			Map<String, Object> wallProperties = MvWallHandler.getWallProperties(unitId);
			// These values are colour resource ids, not ARGB colours; the dark primary colour is
			// reused for status bar, navigation, title and tab.
			wallProperties.put("wall_status_color", R.color.color_primary_dark);
			wallProperties.put("wall_navigation_color", R.color.color_primary_dark);
			wallProperties.put("wall_title_background_color", R.color.color_primary_dark);
			wallProperties.put("wall_tab_background_id", R.color.color_primary_dark);

			wallProperties.put("wall_tab_line_background_id", R.color.transparent55);
			MvWallHandler mvWallHandler = new MvWallHandler(wallProperties, context);

			mvWallHandler.startWall();
		} catch (Exception ex) {
			// Failures are only logged, so the wall simply does not open.
			Log.e("MVActivity", "", ex);
		}
	}
}
