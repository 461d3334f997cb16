/*
 * Answers an ad request. When the saved offer expiration has passed, it fetches offers from the
 * server and parses them; otherwise it reads the ads saved in the data store. Either way the list
 * goes onto the AdAskData event, which is then dispatched as complete. Fresh offers are saved, and
 * unless the cache preference is off their icons are loaded by Picasso into a cache directory that
 * clearCache empties first. parseAds saves the new expiration as it reads the reply, and that
 * value decides whether the next run fetches.
 */
package com.lorlebex.antivirus.task.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.AdData;
import com.lorlebex.antivirus.task.BackgroundTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAskTask extends BackgroundTask {

	public AdAskTask(AdAskData data) {
		this.event = data;
		taskKey = "AdAskTask";
	}

	@Override
	public void run() {
		event.setMessage("AdAskTask Start");
		
		// The default of 0 makes the first run fetch. Times are compared in seconds: a saved
		// expiration of 1700 with now at 1701 fetches, while with now at 1700 the saved ads are
		// used.
		long expiration = AppDataHelper.getLongPref(
				"ADVERTISEMENT_OFFER_EXPIRATION", 0L);
		long now = System.currentTimeMillis() / 1000;

		List<AdData> ads = null;

		if (expiration < now) {

			// fetch
			String body = PackageUtils.fetchAds(10);

			// parseAds never returns null, since any parse error gives an empty list, so size() is
			// safe here.
			ads = parseAds(body);

			Log.d("AV", "get new ads = " + ads.size());

			// An empty parse falls back to the saved ads without overwriting them. The expiration
			// is only updated by a successful parse, so the next run fetches again. Only fresh
			// offers mark the ask a success; saved ones (the cards' own asks) do not.
			if (ads.size() > 0) {
				event.setSuccess(true);
				// store
				AntivirusApp.getDataStore().getAppPackageNames();
				AntivirusApp.getDataStore().insertAdvertisements(ads);

				// The preference defaults to true, so icons are cached unless it was set to false.
				boolean cache = AppDataHelper.getBooleanPref(
						"ADVERTISEMENT_OFFER_CACHE", true);
				if (cache) {
					cacheAds(ads);
				}
			} else {
				ads = AntivirusApp.getDataStore().getAdvertisements();
			}

			((AdAskData)event).setAds(ads);

		} else {
			// retrieve
			Log.d("AV", "get saved ads");
			
			
			ads = AntivirusApp.getDataStore().getAdvertisements();

			((AdAskData)event).setAds(ads);
		}

		event.setMessage("AdAskTask Finish");

		event.setComplete(true);
		dispatch(event);
	}

	/**
	 * Expects a JSON object with a boolean success. When it is true, topOffers is a string that
	 * holds JSON itself, which is why it is parsed a second time.
	 */
	private List<AdData> parseAds(String stringData) {
		List<AdData> ads = new ArrayList<AdData>();
		try {
			JSONObject result = new JSONObject(stringData);

			boolean isSuccess = result.getBoolean("success");
			if (isSuccess) {
				String topOffers = result.getString("topOffers");
				JSONObject jTopOffers = new JSONObject(topOffers);

				int count = jTopOffers.getInt("count");

				String country = jTopOffers.getString("country");

				long expiration = jTopOffers.getLong("expiration");

				// Saved before the ads array is read, so an exception on a later ad still keeps
				// the new expiration and the ads already added.
				AppDataHelper.putLongPref(
						"ADVERTISEMENT_OFFER_EXPIRATION",
						expiration);

				JSONArray jTopArray = jTopOffers.getJSONArray("ads");
				for (int i = 0; i < jTopArray.length(); i++) {
					String id = jTopArray.getJSONObject(i).getString("id");
					String name = jTopArray.getJSONObject(i).getString(
							"subject");
					String desciption = "";
					// isNull is true for a missing key as well as for a JSON null, so description
					// and image-banner fall back to an empty string. A missing subject, image-icon
					// or link throws, and that ends the loop.
					if (!jTopArray.getJSONObject(i).isNull("description"))
						desciption = jTopArray.getJSONObject(i).getString(
								"description");
					String icon = jTopArray.getJSONObject(i).getString(
							"image-icon");
					String url = jTopArray.getJSONObject(i).getString("link");
					
					String image = "";
					if(!jTopArray.getJSONObject(i).isNull("image-banner")) {
						image = jTopArray.getJSONObject(i).getString(
								"image-banner");
					}

					AdData ad = new AdData(id, name, desciption, icon,
							image, url, 4.5f);

					ads.add(ad);

				}

			} else {
				// A false success flag leaves the list empty, so run falls back to the saved ads.
				String msg = result.getString("message");
				Log.d("AV", msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ads;
	}

	/**
	 * clearCache runs on the calling thread, so the old files are gone before any icon load is
	 * queued.
	 */
	private void cacheAds(final List<AdData> ads) {
		clearCache();
		// Picasso loads into targets only on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
		for(AdData ad:ads) {
			
			String imageUrl = ad.getIconUrl();
			// The file name is the text after the last slash: .../img/a.png gives a.png. A URL
			// with no slash gives -1 + 1 = 0, which keeps the whole URL.
			int startIndex = imageUrl.lastIndexOf('/') + 1;
			
			String name = imageUrl.substring(startIndex);
			
			Picasso.with(AntivirusApp.getAppContext()).load(imageUrl)
			.into(new ImageCacheTarget(AdAskTask.this, name));
		}
		}});
		
	}
	
	/**
	 * Deletes the files directly inside the cache directory, or creates the directory if it is
	 * absent. lorlebexDirPath must end with a separator, because cache/ is appended directly.
	 */
	private void clearCache() {
		File imageCacheDir = new File(AntivirusApp.lorlebexDirPath + "cache/");
		if(!imageCacheDir.exists()) {
			imageCacheDir.mkdir();
		} else { //clear all files
			File[] files = imageCacheDir.listFiles();
			for(int i=0;i<files.length;i++) {
				files[i].delete();
			}
		}
	}

}
