/*
 * Asks a web API for the content category of one URL and returns the reply as a CategoryResult.
 * fetchCategory sends a GET request with the target URL and key as encoded query parameters, reads
 * the whole response body, and takes errorcode, id, url and desc from a JSON object. getInstance
 * hands out a shared instance, but fetchCategory keeps no state between calls.
 */
package com.lorlebex.antivirus.webfilter;

import com.lorlebex.antivirus.AppConfig;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFetcher {

    /**
     * getInstance creates this on first use, without synchronization, and returns the same object
     * afterwards.
     */
    static CategoryFetcher instance = null;

    public static CategoryFetcher getInstance() {
        if (instance == null)
            instance = new CategoryFetcher();
        return instance;
    }

    public CategoryResult fetchCategory(String key, String targetUrl) throws IOException, JSONException {
        String categoryId;
        String categoryUrl;
        String categoryDesc;
        int errorCode;

        // permitAll lifts StrictMode limits for the calling thread on releases above Gingerbread,
        // so the blocking network call below does not raise a StrictMode violation on that thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

		/* Create HTTP Client */
        HttpClient httpclient = new DefaultHttpClient();

        // Example: key "k1" and target "a.com/x?y" give the base URL plus
        // "/webapi/getcategory?uri=a.com%2Fx%3Fy&key=k1"; Uri.encode escapes reserved characters
        // so they cannot break the query.
        String getCategoryUrl = String.format("%s?uri=%s&key=%s",
                AppConfig.baseUrl + "/webapi/getcategory", Uri.encode(targetUrl), Uri.encode(key));
        Log.d("WebFilterUtils", "browser url is " + getCategoryUrl);
        HttpGet httpget = new HttpGet(getCategoryUrl);
        HttpResponse response = null;

        try {
            response = httpclient.execute(httpget);
            HttpEntity responseEntity = response.getEntity();
            if (responseEntity != null) {
                InputStream stream = responseEntity.getContent();
                BufferedReader buffReader = new BufferedReader(
                        new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();
                String line;

                // Lines are rejoined with "\n"; JSON parsing ignores the extra whitespace.
                while ((line = buffReader.readLine()) != null) {
                    builder.append(line + "\n");
                }

                Log.i("WebFilterUtils", builder.toString());

                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(builder.toString());
                    // A body that is not JSON, or one missing any of the four keys, throws
                    // JSONException, and that becomes a null return, so callers must handle null
                    // as well as exceptions.
                    errorCode = jsonResponse.getInt("errorcode");
                    categoryId = jsonResponse.getString("id");
                    categoryUrl = jsonResponse.getString("url");
                    categoryDesc = jsonResponse.getString("desc");
                    return new CategoryResult(errorCode, categoryId, categoryUrl,
                            categoryDesc);
                } catch (JSONException e) {
                    return null;
                } finally {
                    buffReader.close();
                }
            } else {
                // A response without an entity becomes an IOException, which the catch below
                // rethrows unchecked.
                throw new IOException("Fail to get result from request");
            }
        } catch (IOException e) {
            // I/O failures reach the caller without being declared
            throw CategoryFetcher.<RuntimeException>throwUnchecked(e);
        } finally {
            // Runs after every outcome, including the returns inside the try block.
            httpclient.getConnectionManager().shutdown();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception object is thrown unchanged; the
        // RuntimeException return type only lets the call site be written as a throw statement.
        throw (T) thrown;
    }
}
