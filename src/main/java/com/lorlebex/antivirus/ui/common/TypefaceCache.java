package com.lorlebex.antivirus.ui.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets and caches them by name.
 */
final class TypefaceCache {
	/** Font cache */
	private static Map<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * Gets the typeface with the given asset name, loading it on first use.
	 * 
	 * @param context the context used to access the assets
	 * @param assetName the name of the asset to load, without the ".ttf" extension
	 * @return the cached or newly loaded typeface
	 */
	static Typeface getTypeface(Context context, String assetName) {
		// Each asset name is loaded once; later calls share the same Typeface.
		Typeface t1 = cache.get(assetName);

		if (t1 == null) {
			// Callers pass only the name, so the .ttf extension is added here.
			t1 = Typeface.createFromAsset(context.getAssets(), assetName + ".ttf");
			cache.put(assetName, t1);
		}

		return t1;
	}
}
