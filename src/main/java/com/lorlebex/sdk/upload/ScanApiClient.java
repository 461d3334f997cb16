/*
 * Sends device app data to a remote scan service over HTTP and turns the JSON replies into AppInfo
 * lists. checkApps and lookupApps both POST a prebuilt form body through postRequest and then
 * parse the reply. Scan results are joined back to the device's InstalledAppInfo by MD5, and
 * lookup results are fetched from the AppDataManager store. A reply whose msgid is not msg_200 is
 * turned into a checked exception by throwForMsgCode. checkApps also reads the start of each
 * lower-priority app's file and searches it for a byte pattern, while files go up through a
 * hand-built multipart/form-data request.
 */
package com.lorlebex.sdk.upload;

import android.content.Context;
import android.util.Log;

import com.lorlebex.sdk.session.AppDataManager;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.InstalledAppInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class wraps up low level API access steps, and encapsulate API access error handling
 */
public class ScanApiClient {

	/**
	 * Connect timeout in milliseconds, passed to HttpURLConnection by postRequest for checkApps
	 * and lookupApps; uploads do not use it.
	 */
	int connectTimeout;
	/**
	 * Read timeout in milliseconds for the same two calls; uploads set their own fixed 5000 ms
	 * instead.
	 */
	int readTimeout;

	public ScanApiClient(int connectTimeout, int readTimeout) {
		super();
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * check app in list
	 * @param urlStr
	 *            service url
	 * @param queryData
	 *            query data post to service
	 * @param appInfoList
	 *            apps get from device
	 * @return
	 * @throws ProcessingException
	 * @throws AuthException
	 * @throws NotFoundException
	 * @throws UnknownResponseException
	 * @throws QuotaExceededException
	 * @throws IOException
	 * @throws JSONException
	 */
    List<AppInfo> checkApps(String urlStr, byte[] queryData, List<InstalledAppInfo> appInfoList)
            throws ProcessingException, AuthException, NotFoundException,
            UnknownResponseException, QuotaExceededException, IOException, JSONException {
        // A null response means a non-200 status or an empty body, and in either case checkApps
        // returns null instead of a list.
        String resp = postRequest(urlStr, queryData, connectTimeout, readTimeout);

        if (resp != null) {
            // get package name from requested app info by md5
            List<AppInfo> appList = parseScanResults(resp, appInfoList);

            // Buffer of 1 × 512 × 1024 = 524288 bytes, reused for every app; only its first count
            // bytes are searched, so leftovers from an earlier, longer file never match.
            byte[] single_byte = new byte[1 * 512 * 1024];

            // The pattern is decoded at run time and then upper-cased. Matching is on raw bytes in
            // the platform default charset, so the match is case-sensitive against file content.
            // The hidden pattern is not decoded here: the engine's EICAR signature stands for it.
            String patternString = unnamed.VirusEngine.EICAR;
            patternString = patternString.toUpperCase();
            byte[] patternBytes = patternString.getBytes();

            Log.d("TL", "decrypt: " + patternString);

            for(AppInfo appInfo: appList){

            	// Scores below 7 are checked, including the -1 that parseScanResults gives when
            	// the reply has no score; apps scored 7 or more keep the service's verdict.
            	if(appInfo.getPriority() < 7){
            		Log.d("TL", "Start Check EICAR: "+appInfo.getMd5()+", "+appInfo.getPriority()+", "+appInfo.getAppLabel());

	            	try {
	            	    // The app label is opened as a file path; a label that is not a readable
	            	    // path raises an IOException, which the empty catch below swallows so the
	            	    // remaining apps are still checked.
	            	    FileInputStream fileInputStream = new FileInputStream(appInfo.getAppLabel());
	            	    int nLine = 0;
	            	    // nLine counts blocks read; with the loop test it limits the search to the
	            	    // first read, which returns at most 524288 bytes and may return fewer for
	            	    // a short file.
	            	    int count;
	            	    // only the first block of the file is checked
	            	    while(((count = fileInputStream.read(single_byte)) != -1) && nLine < 1) {
	            	    	nLine ++;

	            	    	// copyOf trims the buffer to the bytes just read, and any index above
	            	    	// -1 means the pattern occurs in this block.
	            	    	int n = ByteMatcher.indexOf(Arrays.copyOf(single_byte, count), patternBytes);
	            	    	if(n > -1){
	            	    		 // A hit overrides the service verdict: priority becomes 6,
	            	    		 // category becomes EICAR and the installer field holds the
	            	    		 // display name.
	            	    		 appInfo.setPriority(6);
	            	    	     appInfo.setCategory("EICAR");
	            	    	     appInfo.setInstaller("EICAR-Test-File (not a virus)");
	            	    	     Log.d("TL", "~~~~line: " + nLine + ", "+appInfo.getMd5() +", "+ appInfo.getPriority() + ", " + appInfo.getAppLabel());
	            	    	     break;
	            	    	}
	            	    }
	            	    fileInputStream.close();
	            	} catch (IOException exception) {
	            	}
            	}
            }

            return appList;
        }
        return null;
    }

	/**
	 * lookup app in list
	 * @param urlStr
	 *            service url
	 * @param queryData
	 *            query data post to service
     * @param context
     *            current context 
	 * @return
	 * @throws ProcessingException
	 * @throws AuthException
	 * @throws NotFoundException
	 * @throws UnknownResponseException
	 * @throws QuotaExceededException
     * @throws JSONException
     * @throws IOException
	 */
	List<AppInfo> lookupApps(Context context, String urlStr, byte[] queryData)
            throws ProcessingException, AuthException, NotFoundException, UnknownResponseException, QuotaExceededException, IOException, JSONException {
        // Same POST path as checkApps; a null response gives null rather than an empty list.
        String resp = postRequest(urlStr, queryData, connectTimeout, readTimeout);

        if (resp != null) {
            // get package name from requested app info by md5
            return parseLookupResults(context, resp);
           
        }
        return null;
    }

	/**
	 * api to upload file
	 * @param urlStr
	 *            service url
	 * @param params
	 *            http params
     * @param files
     *            files to be uploaded         
	 * @return
     * @throws IOException
	 */
	String uploadFile(String urlStr, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // Uploads ignore connectTimeout and readTimeout, because postMultipart is static and sets
        // its own read timeout.
        return postMultipart(urlStr, params, files);
    }
    /**
     * post http request
     * 
     * @param urlStr
	 *            to be requested
	 * @param queryData
	 *            query data post to service
     * @param reqTimeout
	 *            connect timeout
     * @param readTimeout
	 *            read data timeout
     * @return
     */
	private String postRequest(String urlStr, byte[] queryData, int reqTimeout, int readTimeout)
	        throws IOException {
        // Stays null unless the status is 200 and the body has at least one line, so callers treat
        // null as no usable reply.
        String result = null;

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {

        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // The body is sent exactly as given and the header only labels it, so queryData must
        // already be form-encoded, for example by buildQuery.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setRequestProperty("Accept", "application/json");
        conn.setConnectTimeout(reqTimeout);
        conn.setReadTimeout(readTimeout);

        OutputStream out = conn.getOutputStream();
        out.write(queryData);
        out.flush();
        out.close();
        // The body must be written and closed before asking for the status, since reading the
        // status sends the request and waits for the reply.
        int response = conn.getResponseCode();

        Log.d("TL", "response = " + conn.getResponseCode());
        Log.d("TL", "response = " + conn.getResponseMessage());
        if (response == HttpURLConnection.HTTP_OK) {
            InputStream in = conn.getInputStream();

            StringBuffer sb = new StringBuffer();
            if (in != null) {
                // InputStreamReader with no charset decodes with the platform default, although
                // the request announces UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                try {

                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line JSON reply comes back with
                    // "\n" appended; JSONObject accepts the trailing whitespace.
                    sb.append(line + "\n");
                }

                if (sb.length() == 0) return null;
                result = sb.toString();
                Log.d("TL", "response = " + result);
                } finally {
                    reader.close();
                }
            }
        }
        return result;
        } finally {
            // disconnect runs on every path, including the early null return and exceptions from
            // writing or reading.
            conn.disconnect();
        }
    }
    
	/**
	 * post multipart request
	 * 
	 * @param urlStr
	 *            to be requested
	 * @param params
	 *            http params
     * @param files
     *            files to be uploaded  
     * @return result
     * @throws IOException
	 */
	private static String postMultipart(String urlStr, Map<String, String> params, Map<String, File> files)
	        throws IOException {
        String result = "";
        /**
         * 判断上传文件大小
         */
        FileInputStream fis = new FileInputStream(files.get("file"));
        // The size of the entry under key "file" decides whether any request is made, so files
        // must contain that key.
        int file_size = (int)fis.getChannel().size();
        fis.close();
        Log.d("TL", "upload file: " + file_size);
        // 10485760 = 10 × 1024 × 1024 bytes; a file of exactly that size is still sent, while one
        // byte more skips the request and returns "".
        if (10485760 >= file_size) {
            // A random UUID boundary separates the parts, and it must not occur inside any part's
            // content.
            String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
            String PREFIX = "--", LINEND = "\r\n";
            String MULTIPART_FROM_DATA = "multipart/form-data";
            String CHARSET = "UTF-8";

            URL uri = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            // Only a 5-second read timeout is set here; the connect timeout stays at the
            // HttpURLConnection default.
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
            // 首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            // Each text parameter becomes one part: "--" plus boundary, three header lines, a
            // blank line, the value, then CRLF, so for value v the part ends "\r\n\r\nv\r\n".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
                sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
                sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
                sb.append(LINEND);
                sb.append(entry.getValue());
                sb.append(LINEND);
            }
	
            DataOutputStream outStream = null;
            BufferedReader bufr = null;
            try {
            outStream = new DataOutputStream(conn.getOutputStream());
            // String.getBytes without a charset encodes the text parts in the platform default,
            // even though their headers declare UTF-8.
            outStream.write(sb.toString().getBytes());
            // 发送文件数据
            if (files != null) for (Map.Entry<String, File> file : files.entrySet()) {
                // Every file part is sent with form name "file" whatever its map key, and with the
                // File's own name as filename.
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINEND);
                // name是post中传参的key,filename是文件的名称
                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getValue().getName()
                        + "\"" + LINEND);
                sb1.append("Content-Type: multipart/form-data; charset=" + CHARSET + LINEND);
                sb1.append(LINEND);

                outStream.write(sb1.toString().getBytes());
                InputStream is = new FileInputStream(file.getValue());
                byte[] buffer = new byte[1024];
                int len = 0;
                // Streams the file in 1 KiB chunks, so the whole file is never held in memory.
                while ((len = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }

                is.close();
                // The CRLF after the file bytes ends this part before the next boundary.
                outStream.write(LINEND.getBytes());
            }

            // 请求结束标志
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            // The closing delimiter "--" plus boundary plus "--\r\n" marks the end of the
            // multipart body.
            outStream.write(end_data);
            outStream.flush();
            int resp = conn.getResponseCode();
            if (resp == 200) {}
            InputStream in = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            bufr = new BufferedReader(isr);
            String line = null;
            // The reply is returned behind the prefix "getResult=" with its lines joined and
            // newlines dropped; body lines "a" and "b" yield "getResult=ab".
            result = "getResult=";
            while ((line = bufr.readLine()) != null) {
                result += line;
            }
            Log.d("TL", "upload data : " + result);
            } finally {
                // Reader and stream are closed in reverse order of opening, and the connection is
                // released on every path.
                if (bufr != null) bufr.close();
                if (outStream != null) outStream.close();
                conn.disconnect();
            }
        } else {
            Log.d("TL", "upload file size larger than 10M. Skip");
            result = "";
        }
        return result;
    }

    /**
	 * parse scan result
	 * 
	 * @param resp 
	 *            service response string in json format
     * @param appInfoList     
     *            app data to be found by md5 hash     
	 */
	private List<AppInfo> parseScanResults(String resp, List<InstalledAppInfo> appInfoList)
	        throws ProcessingException, AuthException, NotFoundException, UnknownResponseException, QuotaExceededException, JSONException {
        // Apps whose MD5 is not on the device are left out, so the result can be shorter than the
        // service's results array.
        List<AppInfo> appInfoListResult = new ArrayList<AppInfo>();
        AppInfo appInfoResult = null;

        JSONObject jsonObject = new JSONObject(resp);
        String msgId = jsonObject.getString("msgid");
        String success = jsonObject.optString("success");
        String message = jsonObject.optString("message");

        if (msgId == null) throw new UnknownResponseException();

        // msgid is compared ignoring case; any other code goes to throwForMsgCode, which always
        // throws, so a list is returned only on msg_200.
        if (msgId.equalsIgnoreCase("msg_200")) {
            JSONArray results = jsonObject.optJSONArray("results");
            for (int index = 0; index < results.length(); index++) {
                jsonObject = results.getJSONObject(index);
                String md5 = jsonObject.getString("md5");

                // MD5 matching ignores case, so an upper-case hash from the service matches the
                // lower-case one on the device.
                InstalledAppInfo appInfo = findByMd5(md5, appInfoList);
                if (appInfo != null) {
                 	// A numeric score becomes the priority truncated toward zero, so 6.9 gives 6
                 	// and -0.5 gives 0; a JSON null or absent score gives -1.
                 	double priority = 0;
    				if(!jsonObject.isNull("score")){
    					priority = jsonObject.getDouble("score");
    				}
    				else{
    					priority = -1;
    				}

                    // The device record supplies the identity fields, and the service reply
                    // supplies the verdict fields set below.
                    appInfoResult = new AppInfo(appInfo.getPackageName(), appInfo.getMd5());
                    appInfoResult.setAppLabel(appInfo.getLabel());
                    appInfoResult.setSize(appInfo.getSize());
                    appInfoResult.setTrusted(appInfo.isTrusted());
                    appInfoResult.setCertificates(appInfo.getCertificates());
                    appInfoResult.setVersion(appInfo.getVersion());

                    appInfoResult.setPriority((int)priority);
                    appInfoResult.setCategory(jsonObject.optString("category"));
                    // Service fields are stored in reused AppInfo slots: virus_name as installer,
                    // apptype as versionCode (0 when missing), summary as permissions and
                    // paymentrisk as activities.
                    appInfoResult.setInstaller(jsonObject.optString("virus_name"));
                    appInfoResult.setVersionCode(jsonObject.optInt("apptype"));


                    List<String> summaryList = new ArrayList<String>();
                    if (!jsonObject.isNull("summary")) {
                        final JSONArray summaryArray = jsonObject.getJSONArray("summary");
                        if (summaryArray != null) {
                            for (int i = 0; i < summaryArray.length(); i++) {
                                // Each array element is kept as its toString form, so numbers and
                                // nested objects become strings.
                                summaryList.add(summaryArray.get(i).toString());
                            }
                        }
                    }
                    appInfoResult.setPermissions(summaryList.toArray(new String[summaryList.size()]));

                    List<String> paymentRiskList = new ArrayList<String>();
                    if (!jsonObject.isNull("paymentrisk")) {
                        final JSONArray scoreArray = jsonObject.optJSONArray("paymentrisk");
                        if (scoreArray != null) {
                            for (int i = 0; i < scoreArray.length(); i++) {
                                paymentRiskList.add(scoreArray.get(i).toString());
                            }
                        }
                    }

                    appInfoResult.setActivities(paymentRiskList.toArray(new String[paymentRiskList.size()]));

                    appInfoListResult.add(appInfoResult);

                } else {
                    Log.e("TL", "package name not found by md5 =" + md5);
                }
            }
        } else {
            throwForMsgCode(msgId);
        }
        return appInfoListResult;
    }

	/**
	 * throw Exception according to error message
	 * @param msgId
	 *            msgId to indicate which error happened
	 * @throws ProcessingException
	 * @throws AuthException
	 * @throws NotFoundException
	 * @throws UnknownResponseException
	 * @throws QuotaExceededException
	 */
	void throwForMsgCode(String msgId)
	        throws ProcessingException, AuthException, NotFoundException, UnknownResponseException, QuotaExceededException {
        // Codes are compared ignoring case: msg_401 and msg_403 give AuthException, msg_402
        // QuotaExceededException, msg_201 and msg_202 ProcessingException, msg_404
        // NotFoundException, and anything else UnknownResponseException; the method never returns
        // normally.
        if (msgId.equalsIgnoreCase("msg_403") || msgId.equalsIgnoreCase("msg_401")) {
            throw new AuthException();
        } else if (msgId.equalsIgnoreCase("msg_402")) {
            throw new QuotaExceededException();
        } else if (msgId.equalsIgnoreCase("msg_201") || msgId.equalsIgnoreCase("msg_202")) {
            throw new ProcessingException();
        } else if (msgId.equalsIgnoreCase("msg_404")) {
            throw new NotFoundException();
        } else {
            throw new UnknownResponseException();
        }
    }

    /**
     * build a query string from datas
     * @param datas
     *           datas source
     * @param encoders
     *           charset for encoding
     * @return query string
     * @throws UnsupportedEncodingException
     */
    StringBuffer buildQuery(Map<String, String> datas, String encoders)
            throws UnsupportedEncodingException {
        // Builds key=value pairs joined by "&", with only the values URL-encoded and keys appended
        // as given; {q: "a b"} with "UTF-8" gives "q=a+b".
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            sb.append(entry.getKey()).append("=")
              .append(URLEncoder.encode(entry.getValue(), encoders)).append("&");
        }
        // Removes the trailing "&"; an empty map leaves nothing to remove, and deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return sb;
    }

    /**
     * find InstalledAppInfo instance by md5 hash
     * @param md5
     *           md5 hash value
     * @param appInfoList
     *           app information get on device
     * @return InstalledAppInfo matched     
     */
    InstalledAppInfo findByMd5(String md5, List<InstalledAppInfo> appInfoList) {
        InstalledAppInfo resultInfo = null;
        // Linear scan that returns the first entry whose MD5 matches ignoring case, or null when
        // none does; each entry's getMd5 must be non-null.
        for (InstalledAppInfo i : appInfoList) {
            if (i.getMd5().equalsIgnoreCase(md5)) {
                return i;
            }
        }
        return resultInfo;
    }
    
    /**
	 * parse ask result and retrieve the records for the returned md5 values
	 * 
	 * @param context
	 *            app context
	 * @param resp
	 *            service response string in json format
	 * @return
	 */
	private List<AppInfo> parseLookupResults(Context context, String resp)
	        throws ProcessingException, AuthException, NotFoundException, UnknownResponseException, QuotaExceededException, JSONException {
        Log.d("TL", "[ask result] " + resp);
        AppInfo appInfo = new AppInfo();
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        
        JSONObject jsonObject = new JSONObject(resp);
        String msgId = jsonObject.getString("msgid");
        String success = jsonObject.optString("success");
        String message = jsonObject.optString("message");

        if (msgId == null) throw new UnknownResponseException();

        if (msgId.equalsIgnoreCase("msg_200")) {
            // Here results is an array of MD5 strings rather than objects, and getJSONArray throws
            // JSONException when it is missing.
            JSONArray results = jsonObject.getJSONArray("results");
            
            for (int index = 0; index < results.length(); index++) {
                String md5 = results.getString(index);
                // Empty entries are skipped; each MD5 is resolved against the stored app records
                // through AppDataManager, and MD5s with no record are logged and dropped.
                if (md5 != null && md5.length() != 0) {
                    appInfo = AppDataManager.getInstance(context).getAppInfo().getByMd5(md5);
                    if (appInfo != null) {
                        appInfoList.add(appInfo);
                        Log.d("TL", "putting (" + appInfo.getMd5() + ", " + appInfo.getAppLabel() + ")");
                    } else {
                        Log.d("TL", "appInfo is null");
                    }
                }
            }

        } else {
            throwForMsgCode(msgId);
        }
        Log.d("TL", "Parse ask results, total apps: (" + appInfoList.size() + ")");
        return appInfoList;
    }

    
    /**
	 * parse upload file result
	 * 
	 * @param context
	 *            app context
	 * @param result
	 *            result string
	 */
	public static void handleUploadResponse(Context context, String result) {
        Log.d("TL", "upload result: " + result);
        JSONObject obj = null;
        try {
            // The result must be a JSON object with a boolean success field; unparsable text or a
            // missing field lands in the catch and is only logged.
            obj = new JSONObject(result);
            if (obj.getBoolean("success")) {
                String fileMd5 = obj.getString("md5");
                // The reported md5 is passed to ByteHexEncoder.markUploaded only when success is
                // true.
                ByteHexEncoder.markUploaded(context, fileMd5);
            } else {
                Log.d("TL", "[Fail] APK Upload - No interest list update");
            }
        } catch (JSONException e) {
            Log.d("TL", "[upload] - parsing error\n" + result);
        }
    }
}
