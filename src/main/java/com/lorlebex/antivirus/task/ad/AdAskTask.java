/*
 * Returns ad offers in the AdAskResult, fetching fresh ones from the server only after the stored
 * expiration time has passed and otherwise reading the saved ads from the data manager. Fresh ads
 * replace the stored ones and, unless the cache preference is off (it defaults to on), their
 * images are downloaded through Picasso into an emptied cache folder. parseAds saves the server's
 * expiration as it parses, so a successful response delays the next fetch until then. The result
 * is marked finished and then posted once.
 */
package com.lorlebex.antivirus.task.ad;

import android.util.Log;

import com.squareup.picasso.Picasso;
import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.data.AdInfo;
import com.lorlebex.antivirus.task.AppTask;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for ads info and caches their images
 *
 */
public class AdAskTask extends AppTask {

    public AdAskTask(AdAskResult result) {
        this.result = result;
        key = "AdAskTask";
    }

    @Override
    public void run() {
        result.setMessage("AdAskTask Start");

        // The stored expiration is compared in seconds, so the current time is divided by 1000;
        // with the default of 0 the first run always fetches.
        if (AppDataHelper.getLongPref("ADVERTISEMENT_OFFER_EXPIRATION", 0L) < System.currentTimeMillis() / 1000) {
            String jsonResponse = PackageUtils.fetchAds(10);
            List<AdInfo> ads = parseAds(jsonResponse);
            Log.d("AV", "get new ads = " + ads.size());

            // An empty list comes from a failed request, a "success": false reply or a parse
            // error, so the stored ads are kept and returned instead.
            if (ads.size() > 0) {
                // The table is cleared before the insert so it holds only the new batch.
                AntivirusApp.getDataManager().clearAdvertisements();
                AntivirusApp.getDataManager().batchInsertAdvertisements(ads);
                if (AppDataHelper.getBooleanPref("ADVERTISEMENT_OFFER_CACHE", true))
                    cacheAds(ads);
            } else {
                ads = AntivirusApp.getDataManager().getAdvertisements();
            }

            ((AdAskResult) result).setAds(ads);
        } else {
            Log.d("AV", "get saved ads");
            List<AdInfo> ads = AntivirusApp.getDataManager().getAdvertisements();
            ((AdAskResult) result).setAds(ads);
        }

        result.setMessage("AdAskTask Finish");
        result.setFinished(true);
        postResult(result);
    }

    /**
     * Returns an empty list when anything fails before the loop. Because the list is returned
     * after the catch, an error partway through, for example a missing "link" on the third ad,
     * yields the ads parsed so far. The expiration has already been saved by then.
     */
    private List<AdInfo> parseAds(String jsonResponse) {
        List<AdInfo> ads = new ArrayList<AdInfo>();

        try {
            JSONObject json = new JSONObject(jsonResponse);
            boolean success = json.getBoolean("success");
            if (success) {
                // "topOffers" holds the offers as a JSON string, so it is parsed a second time.
                String topOffers = json.getString("topOffers");
                JSONObject offersJson = new JSONObject(topOffers);
                // getInt and getString throw when the key is missing, which aborts parsing even
                // though these values are not used later.
                int count = offersJson.getInt("count");
                String country = offersJson.getString("country");
                AppDataHelper.putLongPref("ADVERTISEMENT_OFFER_EXPIRATION", offersJson.getLong("expiration"));

                JSONArray adArray = offersJson.getJSONArray("ads");
                for (int i = 0; i < adArray.length(); ++i) {
                    String id = adArray.getJSONObject(i).getString("id");
                    String subject = adArray.getJSONObject(i).getString("subject");

                    String description = "";
                    // isNull is true for a missing key or a JSON null, so an optional description
                    // or banner becomes "".
                    if (!adArray.getJSONObject(i).isNull("description"))
                        description = adArray.getJSONObject(i).getString("description");

                    String iconUrl = adArray.getJSONObject(i).getString("image-icon");
                    String link = adArray.getJSONObject(i).getString("link");

                    String coverUrl = "";
                    if (!adArray.getJSONObject(i).isNull("image-banner"))
                        coverUrl = adArray.getJSONObject(i).getString("image-banner");

                    ads.add(new AdInfo(id, subject, description, iconUrl, coverUrl, link, 4.5f));
                }
            } else {
                String comment = json.getString("message");
                Log.d("AV", comment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ads;
    }

    private void cacheAds(List<AdInfo> ads) {
        clearCache();

        for (AdInfo ad : ads) {
            String url = ad.getImageUrl();
            // Uses the text after the last '/', so ".../img/a.png" gives "a.png". A URL with no
            // '/' gives -1 + 1 = 0 and keeps the whole string.
            String fileName = url.substring(url.lastIndexOf('/') + 1);

            AdImageCacheTarget target = new AdImageCacheTarget(this, fileName);
            // Picasso loads in the background, so images arrive after this method returns.
            Picasso.with(AntivirusApp.getAppContext()).load(url).into(target);
        }
    }

    private void clearCache() {
        File dir = new File(AntivirusApp.lorlebexDir + "cache/");
        if (!dir.exists()) {
            // mkdir creates only the last level, so lorlebexDir itself must already exist.
            dir.mkdir();
        } else {
            // Only entries directly in the folder are deleted.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; ++i) {
                files[i].delete();
            }
        }
    }
}
