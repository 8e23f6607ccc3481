/*
 * Wraps a single MyOkHttp client behind a static instance, which init must create before
 * getInstance returns anything but null. Send, upload and download helpers each build a request
 * through a MyOkHttp builder: they attach the caller's object as a tag, set the URL and put one
 * cookie header value made by getCookie. They then add a body (Gson JSON, a field map from
 * objectToMap, a string map or files) and enqueue with the caller's handler. Most helpers log the
 * URL and parameters through LogUtils. delete releases the client and clears the instance, so init
 * has to run again before further use.
 */
package com.galteno.baselib.myokhttp;

import android.text.TextUtils;
import android.util.Base64;

import com.galteno.baselib.myokhttp.builder.DeleteBuilder;
import com.galteno.baselib.myokhttp.builder.GetBuilder;
import com.galteno.baselib.myokhttp.builder.PostBuilder;
import com.galteno.baselib.myokhttp.builder.PutBuilder;
import com.galteno.baselib.myokhttp.builder.UploadBuilder;
import com.galteno.baselib.myokhttp.builder.UploadImageBuilder;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.model.YssBaseParams;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseSaveCookieHandler;
import com.galteno.baselib.myokhttp.util.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * http相关配置类,请求头设置，content设置使用json
 *
 */


public class OkHttpManage {

    /**
     * Set only by init and cleared by delete, so it is null before the first init and after
     * delete.
     */
    private static OkHttpManage instance;

    private Gson gson = null;
    private MyOkHttp myOkHttp;

    /**
     * Creates the Gson used for JSON bodies and the MyOkHttp client built from the caller's
     * config.
     */
    private OkHttpManage(OkHttpClientConfig client) {
        if (null == gson) {
            gson = new Gson();
        }
        if (null == myOkHttp) {
            myOkHttp = new MyOkHttp(client);
        }
    }

    public MyOkHttp getMyOkHttp() {
        return myOkHttp;
    }

    /**
     * Only the first call creates the instance; later calls keep the existing one and their config
     * is ignored until delete clears it.
     */
    public static void init(OkHttpClientConfig client) {
        if (null == instance) {
            instance = new OkHttpManage(client);
        }
    }

    /**
     * Returns null before init or after delete, so callers must run init first.
     */
    public static OkHttpManage getInstance() {
        return instance;
    }

    /**
     * The null check makes cancel do nothing after delete; obj is the same tag the send methods
     * attach with tag(obj).
     */
    public void cancel(Object obj) {
        if (null != myOkHttp) {
            myOkHttp.cancel(obj);
        }
    }
    /**
     * Releases the client and clears both the field and the static instance; afterwards
     * getInstance returns null, and a reference kept from before would find myOkHttp null.
     */
    public void delete() {
        myOkHttp.release();
        myOkHttp = null;
        instance = null;
    }

    /**
     * 发送json格式请求(直接json格式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     * @param <M>
     */
    public <M extends BaseParams> void sendJsonByPost(boolean isShow, Object obj, String url, M params, JsonResponseHandler handler, String... cookie) {
        // Serializes params directly, so the top level of the JSON body is the params object
        // itself, unlike sendJsonOneCodeByPost, which nests it.
        String jsonReq = gson.toJson(params);
        // isShow is passed to isDismissDialog, and the cookie varargs are collapsed into one
        // header value by getCookie.
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .jsonParams(jsonReq)
                .enqueue(handler);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
    }

    /**
     * 发送json格式请求(body格式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     * @param <M>
     */
    public <M extends BaseParams> void sendJsonOneCodeByPost(boolean isShow, Object obj, String url, M params, JsonResponseHandler handler, String... cookie) {
        // Puts params into the body field of a YssBaseParams before serializing, so the request
        // JSON carries the params one level down inside that wrapper.
        YssBaseParams queryParams = new YssBaseParams();
        queryParams.body = params;
        String jsonReq = gson.toJson(queryParams);
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .jsonParams(jsonReq)
                .enqueue(handler);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
    }

    /**
     * 发送body格式数据(body格式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     * @throws IllegalAccessException
     */
    public void sendBodyByPost(boolean isShow, Object obj, String url, Object params, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // Converts params to a string map by reflection over its declared fields; objectToMap can
        // throw IllegalAccessException, and this method passes it on to the caller.
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(objectToMap(params))
                .enqueue(handler);
        LogUtils.e("url = " + url);
    }

    /**
     * 发送body格式数据(body格式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     */
    public void sendBodyByPost(boolean isShow, Object obj, String url, Map<String, String> params, JsonResponseHandler handler, String... cookie) {
        // The caller's map is sent unchanged; the logging after enqueue prints each entry and
        // skips a null or empty map.
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(params)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        if (null != params && params.size() != 0) {
            for (String key: params.keySet()) {
                LogUtils.e(key + " : " + params.get(key));
            }
        }
    }

    /**
     * Uses the same wrapped body layout as sendJsonOneCodeByPost, but the response goes to a
     * JsonResponseSaveCookieHandler.
     */
    public <M extends BaseParams> void sendBodyOneCodeByPostSaveCookie(boolean isShow,Object obj, String url, M params, JsonResponseSaveCookieHandler handler,String... cookie) {
        YssBaseParams queryParams = new YssBaseParams();
        queryParams.body = params;
        String jsonReq = gson.toJson(queryParams);
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .jsonParams(jsonReq)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        if (null != jsonReq) {
            LogUtils.e(jsonReq.toString());
        }
    }

    /**
     * Uses the same unwrapped JSON body as sendJsonByPost, with a JsonResponseSaveCookieHandler
     * receiving the response.
     */
    public <M extends BaseParams> void sendBodyByPostSaveCookie(boolean isShow,Object obj, String url, M params, JsonResponseSaveCookieHandler handler,String... cookie) {
        String jsonReq = gson.toJson(params);
        myOkHttp.post().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .jsonParams(jsonReq)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        if (null != jsonReq) {
            LogUtils.e(jsonReq.toString());
        }
    }

    /**
     * 发送body对象的数据(使用put方式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     * @throws IllegalAccessException
     */
    public void sendBodyByPut(boolean isShow, Object obj, String url, Object params, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // PUT with a field map built by reflection; unlike the other helpers, nothing is logged.
        myOkHttp.put().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(objectToMap(params))
                .enqueue(handler);
    }

    /**
     * 发送body格式数据(body格式)
     *
     * @param obj
     * @param url
     * @param handler
     * @param cookie
     */
    public void sendBodyByPut(boolean isShow, Object obj, String url, Map<String, String> params, JsonResponseHandler handler, String... cookie) {
        // The header name here is lower-case "cookie"; HTTP header names are case-insensitive, so
        // it names the same header as "Cookie" elsewhere.
        myOkHttp.put().isDismissDialog(isShow).tag(obj).url(url).addHeader("cookie", getCookie(cookie))
                .params(params)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        if (null != params && params.size() != 0) {
            for (String key: params.keySet()) {
                LogUtils.e(key + " : " + params.get(key));
            }
        }
    }

    /**
     * Sends a map whose keys can each carry several values through mapListParams. The log prints
     * one key : value line per pair, so for {"id": ["1","2"]} it prints "id : 1" and then "id :
     * 2". A key mapped to a null list throws NullPointerException in that loop.
     */
    public void sendBodyByPut2(boolean isShow, Object obj, String url, Map<String, List<String>> mapList, JsonResponseHandler handler, String... cookie) {
        myOkHttp.put().isDismissDialog(isShow).tag(obj).url(url).addHeader("cookie", getCookie(cookie))
                .mapListParams(mapList)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        if (null != mapList && mapList.size() != 0) {
            for (String key: mapList.keySet()) {
                for (String s: mapList.get(key)) {
                    LogUtils.e(key + " : " + s);
                }
            }
        }
    }

    /**
     * 发送get格式数据(get格式)
     *
     * @param obj
     * @param url
     * @param handler
     * @param cookie
     */
    public void sendByGet(boolean isShow, Object obj, String url, JsonResponseHandler handler, String... cookie) {
        // GET sends no body, so any query parameters must already be part of url.
        myOkHttp.get().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .enqueue(handler);
        LogUtils.e("url = " + url);
    }

    /**
     * 发送delete格式数据(delete格式)
     *
     * @param obj
     * @param url
     * @param handler
     * @param cookie
     */
    public void sendByDelete(boolean isShow, Object obj, String url, JsonResponseHandler handler, String... cookie) {
        myOkHttp.delete().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .enqueue(handler);
        LogUtils.e("url = " + url);
    }

    /**
     * 发送json格式请求(json格式)
     *
     * @param obj
     * @param url
     * @param params
     * @param handler
     * @param cookie
     * @param <M>
     */
    public <M extends BaseParams> void sendJsonByPut(boolean isShow, Object obj, String url, M params, JsonResponseHandler handler, String... cookie) {
        String jsonReq = gson.toJson(params);

        myOkHttp.put().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .jsonParams(jsonReq)
                .enqueue(handler);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
    }

    /**
     * 上传文件
     *
     * @param obj
     * @param url
     * @param params
     * @param key
     * @param file
     * @param cookie
     * @throws IllegalAccessException
     */
    public void uploadFile(boolean isShow,Object obj, String url, BaseParams params, String key, File file, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // Sends the reflection-built fields plus one file under key; a null params yields a null
        // map from objectToMap, and that null goes to params().
        myOkHttp.upload().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(objectToMap(params)).addFile(key, file)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
    }

    /**
     * 上传单个图片
     *
     * @param obj
     * @param url
     * @param params
     * @param key
     * @param file
     * @param cookie
     * @throws IllegalAccessException
     */
    public void uploadImage(boolean isShow, Object obj, String url, BaseParams params, String key, File file, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // Same shape as uploadFile, but built through the image upload builder.
        myOkHttp.uploadImage().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(objectToMap(params)).addFile(key, file)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
    }

    /**
     * 上传图片
     *
     * @param obj
     * @param url
     * @param params
     * @param key
     * @param file
     * @param cookie
     * @throws IllegalAccessException
     */
    public void uploadImage(boolean isShow, Object obj, String url, Map<String, String> params, String key, File file, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // The map is used directly, so no reflection runs here.
        myOkHttp.uploadImage().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(params).addFile(key, file)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
        if (null != params && params.size() != 0) {
            for (String s: params.keySet()) {
                LogUtils.e(s + " : " + params.get(s));
            }
        }
    }

    /**
     * 上传多张图片
     *
     * @param obj
     * @param url
     * @param params
     * @param filesMap
     * @param cookie
     * @throws IllegalAccessException
     */
    public void uploadImages(boolean isShow, Object obj, String url, BaseParams params, Map<String, File[]> filesMap, JsonResponseHandler handler, String... cookie) throws IllegalAccessException {
        // Adds every file array in filesMap through filesMap(), then prints logs each key and path
        // pair.
        myOkHttp.uploadImage().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(objectToMap(params)).filesMap(filesMap)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        prints(filesMap);
    }

    /**
     * Map overload of uploadImages; the map is sent as-is, with no reflection.
     */
    public void uploadImages(boolean isShow, Object obj, String url, Map<String, String> params, Map<String, File[]> filesMap, JsonResponseHandler handler, String... cookie) {
        myOkHttp.uploadImage().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie))
                .params(params).filesMap(filesMap)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        prints(filesMap);
    }

    /**
     * 上传多张图片 转json
     *
     * @param obj
     * @param url
     * @param params
     * @param filesMap
     * @param cookie
     */
    public <M extends BaseParams> void sendJsonByUploadImages(boolean isShow, Object obj, String url, M params, Map<String, File[]> filesMap, JsonResponseHandler handler, String... cookie) {
        // Sends the Gson JSON of params together with the files instead of form fields.
        String jsonReq = gson.toJson(params);
        myOkHttp.uploadImage().isDismissDialog(isShow).tag(obj).url(url).addHeader("Cookie", getCookie(cookie)).jsonParams(jsonReq).filesMap(filesMap)
                .enqueue(handler);
        LogUtils.e("url = " + url);
        prints(filesMap);
    }

    /**
     * 下载文件
     *
     * @param tag
     * @param url
     * @param filePath
     * @param handler
     * @param cookie
     */
    public void downloadFile(Object tag, String url, String filePath, DownloadResponseHandler handler, String... cookie) {
        // Unlike the other helpers, download does not call isDismissDialog and logs nothing.
        myOkHttp.download().tag(tag).url(url).addHeader("Cookie", getCookie(cookie)).filePath(filePath)
                .enqueue(handler);
    }

    /**
     * Builds one log entry with a "key : path" line for each file; for example {"img": [a.jpg,
     * b.jpg]} gives two lines that both start with img. A null or empty map logs nothing.
     */
    private void prints(Map<String, File[]> filesMap) {
        if (null != filesMap && !filesMap.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String key: filesMap.keySet()) {
                for (File file: filesMap.get(key)) {
                    builder.append(key);
                    builder.append(" : ");
                    builder.append(file.getPath());
                    builder.append("\n");
                }
            }
            LogUtils.e(builder.toString());
        }
    }

    /**
     * 内部传一个是bearer方式，传两个就是baseic方式
     */
    private String getHeader(String... str) {
        // With one argument the result is "Bearer " plus that argument. Otherwise a colon follows
        // each argument, so ("u","p") becomes "u:p:", which is Base64-encoded with DEFAULT flags
        // after "Basic ".
        StringBuilder builder = new StringBuilder();
        for (String s : str) {
            builder.append(s);
            builder.append(":");
        }
        return str.length == 1 ? "Bearer " + str[0] : "Basic " + new String(android.util.Base64.encode(builder.toString().getBytes(Charset.forName("UTF-8")), android.util.Base64.DEFAULT));
    }

    /**
     * A single value is returned unchanged. With any other count, a comma follows each value, so
     * ("a","b") becomes "a,b,", and that text is Base64-encoded as the header value; calling with
     * no arguments also takes this encode branch.
     */
    private String getCookie(String... str) {
        StringBuilder builder = new StringBuilder();
        for (String s: str) {
            builder.append(s).append(",");
        }
        // Base64.NO_WRAP keeps the encoded value on a single line.
        return str.length == 1 ? str[0] : new String(android.util.Base64.encode(builder.toString().getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP));
    }

    /**
     * Reads only fields declared on the runtime class itself, not inherited ones, and makes
     * private fields readable with setAccessible. Values become text through String.valueOf, so an
     * int field age holding 3 becomes "age" -> "3". Returns null for null input, and duplicate
     * names cannot occur because one class declares each field name once.
     */
    private Map<String, String> objectToMap(Object obj) throws IllegalAccessException {
        if (null == obj) {
            return null;
        } else {
            Map<String, String> map = new HashMap<>();
            // str collects one name:value line per kept field, so all the parameters go out in a
            // single log call at the end.
            String str = "params = ";
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                // Skips the $change and serialVersionUID fields, so they are never sent as
                // parameters.
                if(!field.getName().equals("$change") && !field.getName().equals("serialVersionUID")) {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // Unset (null) fields and fields whose value prints as empty text are left out.
                    if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                        map.put(field.getName(), String.valueOf(value));
                        str += field.getName() + ":" + value + "\n";
                    }
                }
            }
            LogUtils.e("http",str);
            return map;
        }
    }
}
